/*
 * Builds one product order from a list of OrderItem lines plus header strings for the despatch
 * details, remarks, order total, repname and store id. order_total is stored as given and is never
 * recomputed from the products. The store id can be reached through two accessor pairs,
 * getStoreId/setStoreId and getStoreid/setStoreid, which share the single storeid field.
 */
package com.weldetor.app.model;

import com.weldetor.model.OrderItem;

import java.util.List;

public class ProductOrder {
    private String ac_lr_no;
    private String despatch_date;
    private String despatched_through;
    /**
     * Not derived from products; if the items change, the caller must update this value as well.
     */
    private String order_total;
    private List<OrderItem> products;
    private String remarks;
    private String repname;
    private String storeid;

    public String getAc_lr_no() {
        return ac_lr_no;
    }

    public String getDespatch_date() {
        return despatch_date;
    }

    public String getDespatched_through() {
        return despatched_through;
    }

    public String getOrder_total() {
        return order_total;
    }

    public List<OrderItem> getProducts() {
        return products;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getRepname() {
        return repname;
    }

    /**
     * Reads the same field as getStoreid. Either setter overwrites what the other wrote:
     * setStoreId("7") followed by setStoreid("9") leaves both getters returning "9".
     */
    public String getStoreId() {
        return storeid;
    }

    public String getStoreid() {
        return storeid;
    }

    public void setAc_lr_no(String ac_lr_no) {
        this.ac_lr_no = ac_lr_no;
    }

    public void setDespatch_date(String despatch_date) {
        this.despatch_date = despatch_date;
    }

    public void setDespatched_through(String despatched_through) {
        this.despatched_through = despatched_through;
    }

    public void setOrder_total(String order_total) {
        this.order_total = order_total;
    }

    public void setProducts(List<OrderItem> products) {
        this.products = products;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setRepname(String repname) {
        this.repname = repname;
    }

    public void setStoreId(String storeid) {
        this.storeid = storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }
}
