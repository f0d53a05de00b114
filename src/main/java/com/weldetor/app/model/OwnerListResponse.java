/*
 * Wraps a list of OwnerItem with a status string; both stay null until set.
 */
package com.weldetor.app.model;

import com.weldetor.model.OwnerItem;

import java.util.List;

public class OwnerListResponse {

    /**
     * Stored in BeatsItem but read and written only through getData and setData, so the accessor
     * name differs from the field name.
     */
    private List<OwnerItem> BeatsItem;
    private String status;

    public List<OwnerItem> getData() {
        return BeatsItem;
    }

    public String getStatus() {
        return status;
    }

    public void setData(List<OwnerItem> BeatsItem) {
        this.BeatsItem = BeatsItem;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
