/*
 * Wraps a list of DueDetails with a status string. Each setter stores the given value as is, and
 * each getter returns it unchanged.
 */
package com.weldetor.app.model;

import com.weldetor.model.DueDetails;

import java.util.List;

public class DueResponse {

    private List<DueDetails> data;
    private String status;

    public List<DueDetails> getData() {
        return this.data;
    }

    public String getStatus() {
        return this.status;
    }

    public void setData(List<DueDetails> data) {
        this.data = data;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
