/*
 * Wraps a list of FetchDoctorsMom entries with a status string. The getter returns the same list
 * reference the setter stored, so callers share one list.
 */
package com.weldetor.app.model;

import com.weldetor.model.FetchDoctorsMom;

import java.util.List;

public class FetchDoctorsMomResponse {

    private List<FetchDoctorsMom> data;
    private String status;

    public List<FetchDoctorsMom> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public void setData(List<FetchDoctorsMom> data) {
        this.data = data;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
