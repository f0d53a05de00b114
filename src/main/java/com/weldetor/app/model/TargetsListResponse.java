/*
 * Wraps a list of TargetsList rows with a status string. The getter returns the same list
 * reference the setter stored, so callers share one list.
 */
package com.weldetor.app.model;

import com.weldetor.model.TargetsList;

import java.util.List;

public class TargetsListResponse {

    private List<TargetsList>  data;
    private String status;

    public List<TargetsList> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public void setData(List<TargetsList> data) {
        this.data = data;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
