package com.weldetor.app.model;

/**
 * Request body naming a customer by id or by code; both strings stay null until set.
 */
public class CustomerRequest {

    private String customer_id;
    private String customer_code;

    public String getCustomer_code() {
        return customer_code;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_code(String customer_code) {
        this.customer_code = customer_code;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }
}
