/*
 * Plain holder for one product's text values and a Long id, the entity ProductItemDao stores in
 * PRODUCT_ITEM; the full constructor takes its arguments in column order for
 * ProductItemDao.readEntity.
 */
package com.weldetor.model;

/**
 * Locally cached product (row of the PRODUCT_ITEM table); the id is assigned by the database.
 */
public class ProductItem {

    /**
     * Local row key mapped to _id; null until the DAO inserts the object and sets it.
     */
    private Long id;
    /**
     * pid is a text value separate from id and is stored in the PID column.
     */
    private String pid;
    private String name;
    /**
     * Price and tax are kept as text; no arithmetic or format checks happen in this class.
     */
    private String price;
    private String tax;

    public ProductItem() {
    }

    public ProductItem(Long id) {
        this.id = id;
    }

    public ProductItem(Long id, String pid, String name, String price, String tax) {
        this.id = id;
        this.pid = pid;
        this.name = name;
        this.price = price;
        this.tax = tax;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }
}
