/*
 * Holds a list of PendingBillDetails in pending_bill_invoices, plus a status string. Unlike
 * PendingBillResponse, it carries no totals and no customer name, only the invoice list and the
 * status.
 */
package com.weldetor.app.model;

import com.weldetor.model.PendingBillDetails;

import java.util.List;

public class NewPendingBillResponse {

    private List<PendingBillDetails> pending_bill_invoices;
    private String status;

    public List<PendingBillDetails> getPending_bill_invoices() {
        return pending_bill_invoices;
    }

    public String getStatus() {
        return status;
    }

    public void setPending_bill_invoices(List<PendingBillDetails> pending_bill_invoices) {
        this.pending_bill_invoices = pending_bill_invoices;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
