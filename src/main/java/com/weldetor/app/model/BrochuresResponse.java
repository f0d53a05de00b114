/*
 * Carries a list of Brochures together with a status and an id string. All three fields are
 * independent, start null, and are read and written only through plain accessors.
 */
package com.weldetor.app.model;

import com.weldetor.model.Brochures;

import java.util.List;

public class BrochuresResponse {
    private List<Brochures> data;
    private String status;
    private String id;

    public List<Brochures> getData() {
        return data;
    }

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public void setData(List<Brochures> data) {
        this.data = data;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
