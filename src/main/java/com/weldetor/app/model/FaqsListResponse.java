/*
 * Wraps a list of FaqsList entries with a status string. The setter keeps the caller's list
 * reference instead of copying it.
 */
package com.weldetor.app.model;

import com.weldetor.model.FaqsList;

import java.util.List;

public class FaqsListResponse {
    private List<FaqsList> data;
    private String status;

    public List<FaqsList> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public void setData(List<FaqsList> data) {
        this.data = data;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
