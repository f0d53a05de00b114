/*
 * Carries one customer's pending-bill summary: several total figures, an outstanding figure and
 * the customer name, all held as strings, next to the list of PendingBillDetails invoices. Every
 * figure is stored exactly as set. Nothing here adds the totals, compares them with outstanding or
 * derives them from the invoices, so any agreement between them rests on whoever fills the object.
 */
package com.weldetor.app.model;

import com.weldetor.model.PendingBillDetails;

import java.util.List;

public class PendingBillResponse {

    /**
     * Totals are strings, so the caller must parse them before doing arithmetic; "100" and "50"
     * must be converted to numbers before they can be added to 150.
     */
    private String seventy_five_plus_total;
    private String forty_five_plus_total;
    /**
     * The setter keeps the caller's list reference, so later edits to that list show through
     * getInvoices.
     */
    private List<PendingBillDetails> invoices;
    private String on_account_total;
    private String outstanding;
    private String less_than_45_days_total;
    private String customer_name;

    public String getCustomer_name() {
        return customer_name;
    }

    public String getForty_five_plus_total() {
        return forty_five_plus_total;
    }

    public List<PendingBillDetails> getInvoices() {
        return invoices;
    }

    public String getLess_than_45_days_total() {
        return less_than_45_days_total;
    }

    public String getOn_account_total() {
        return on_account_total;
    }

    public String getOutstanding() {
        return outstanding;
    }

    public String getSeventy_five_plus_total() {
        return seventy_five_plus_total;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public void setForty_five_plus_total(String forty_five_plus_total) {
        this.forty_five_plus_total = forty_five_plus_total;
    }

    public void setInvoices(List<PendingBillDetails> invoices) {
        this.invoices = invoices;
    }

    public void setLess_than_45_days_total(String less_than_45_days_total) {
        this.less_than_45_days_total = less_than_45_days_total;
    }

    public void setOn_account_total(String on_account_total) {
        this.on_account_total = on_account_total;
    }

    public void setOutstanding(String outstanding) {
        this.outstanding = outstanding;
    }

    public void setSeventy_five_plus_total(String seventy_five_plus_total) {
        this.seventy_five_plus_total = seventy_five_plus_total;
    }
}
