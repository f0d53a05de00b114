/*
 * Wraps a list of DealerItem with a status string; both stay null until set.
 */
package com.weldetor.app.model;

import com.weldetor.model.DealerItem;

import java.util.List;

public class Dealers {

    /**
     * Package-private, so classes in this package can reach these fields without the accessors.
     */
    List<DealerItem> data;
    String status;

    public List<DealerItem> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public void setData(List<DealerItem> data) {
        this.data = data;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
