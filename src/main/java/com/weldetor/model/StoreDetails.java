/*
 * Holds the request id and the reply figures as text; only store_id can be set from outside, and
 * only the three reply fields can be read.
 */
package com.weldetor.model;

/**
 * Request (store_id) and reply (credit limit, outstanding, age) of /webservice/getStoreDetails.
 */
public class StoreDetails {

    private String store_id;
    private String credit_limit;
    private String outstanding;
    private String age;

    public String getAge() {
        return age;
    }

    public String getCredit_limit() {
        return credit_limit;
    }

    public String getOutstanding() {
        return outstanding;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }
}
