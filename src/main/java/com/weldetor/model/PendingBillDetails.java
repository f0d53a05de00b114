/*
 * Carries one pending invoice's six text values with getters only, no setters or constructor
 * parameters; amounts and dates stay strings and are not parsed here.
 */
package com.weldetor.model;

/**
 * One pending invoice; every value is text as the server sends it.
 */
public class PendingBillDetails {

    private String customer_name;
    private String invoice_no;
    private String invoice_date;
    private String invoice_amount;
    private String partial_payment;
    private String type;

    public String getCustomer_name() {
        return customer_name;
    }

    public String getInvoice_amount() {
        return invoice_amount;
    }

    public String getInvoice_date() {
        return invoice_date;
    }

    public String getInvoice_no() {
        return invoice_no;
    }

    public String getPartial_payment() {
        return partial_payment;
    }

    public String getType() {
        return type;
    }
}
