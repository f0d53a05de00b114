/*
 * Carries a list of BriefCases together with a status and an id string. All three fields are
 * independent, start null, and are read and written only through plain accessors.
 */
package com.weldetor.app.model;

import com.weldetor.model.BriefCases;

import java.util.List;

public class BriefCasesResponse {
    private List<BriefCases> data;
    private String status;
    private String id;

    public List<BriefCases> getData() {
        return data;
    }

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public void setData(List<BriefCases> data) {
        this.data = data;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
