package com.weldetor.app.model;

/**
 * Holds only a customer id and a customer code, both strings that stay null until set, despite the
 * class name.
 */
public class Representative1 {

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
