/*
 * Wraps a list of MySalesList rows with a status string. The getter returns the same list
 * reference the setter stored, not a copy.
 */
package com.weldetor.app.model;

import com.weldetor.model.MySalesList;

import java.util.List;

public class MySalesListResponse {

    private List<MySalesList> data;
    private String status;

    public List<MySalesList> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public void setData(List<MySalesList> data) {
        this.data = data;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
