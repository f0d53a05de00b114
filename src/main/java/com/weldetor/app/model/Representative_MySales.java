/*
 * Holds the filter fields for a sales query as strings: a repname, a customer_id, a product_id and
 * a date range given by from_date and to_date.
 */
package com.weldetor.app.model;

public class Representative_MySales {

    private String repname;
    private String customer_id;
    private String product_id;
    /**
     * Both dates are plain strings. Nothing here checks that either one parses as a date or that
     * from_date comes before to_date.
     */
    private String from_date;
    private String to_date;

    public String getCustomer_id() {
        return customer_id;
    }

    public String getFrom_date() {
        return from_date;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getRepname() {
        return repname;
    }

    public String getTo_date() {
        return to_date;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public void setFrom_date(String from_date) {
        this.from_date = from_date;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setRepname(String repname) {

        this.repname = repname;
    }

    public void setTo_date(String to_date) {
        this.to_date = to_date;
    }
}
