/*
 * Wraps a list of Distributors with a status string; both stay null until set.
 */
package com.weldetor.app.model;

import com.weldetor.model.Distributors;

import java.util.List;

public class DistributorsResponse {

    /**
     * Package-private, so classes in this package can reach these fields without going through the
     * accessors.
     */
    List<Distributors> data;
    String status;

    public List<Distributors> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public void setData(List<Distributors> data) {
        this.data = data;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
