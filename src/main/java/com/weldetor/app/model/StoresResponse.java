/*
 * Wraps a list of Store entries with a status string. The setter keeps the caller's list reference
 * instead of copying it.
 */
package com.weldetor.app.model;

import com.weldetor.model.Store;

import java.util.List;

public class StoresResponse {

    private List<Store> data;
    private String status;

    public List<Store> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public void setData(List<Store> data) {
        this.data = data;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
