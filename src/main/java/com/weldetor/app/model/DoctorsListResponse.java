/*
 * Wraps a list of DoctorsListItems with a status string. The getter hands back the exact list
 * reference the setter stored, not a copy.
 */
package com.weldetor.app.model;

import com.weldetor.model.DoctorsListItems;

import java.util.List;

public class DoctorsListResponse {

    private List<DoctorsListItems> data;
    private String status;

    public List<DoctorsListItems> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public void setData(List<DoctorsListItems> data) {
        this.data = data;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
