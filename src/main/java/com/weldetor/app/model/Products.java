/*
 * Wraps a list of OrderItem with a status string.
 */
package com.weldetor.app.model;

import com.weldetor.model.OrderItem;

import java.util.List;

public class Products {

    /**
     * Package-private, so classes in this package can reach these fields directly.
     */
    List<OrderItem> data;
    String status;

    public List<OrderItem> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public void setData(List<OrderItem> data) {
        this.data = data;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
