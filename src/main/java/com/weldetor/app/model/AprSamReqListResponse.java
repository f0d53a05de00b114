/*
 * Wraps a list of AprovSampleReqListItems with a status string. The setter keeps the caller's list
 * reference, so later edits to that list show through getData.
 */
package com.weldetor.app.model;

import com.weldetor.model.AprovSampleReqListItems;

import java.util.List;

public class AprSamReqListResponse {

    private List<AprovSampleReqListItems> data;
    private String status;

    public List<AprovSampleReqListItems> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public void setData(List<AprovSampleReqListItems> data) {
        this.data = data;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
