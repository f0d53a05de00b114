/*
 * Two-field entity: a nullable Long key and a dealer name, mapped by DealerItemDao to the _id and
 * DEALER_NAME columns; a null id lets SQLite pick the key on insert.
 */
package com.weldetor.model;

/**
 * Dealer from /webservice/getDealer and row of the DEALER_ITEM table.
 */
public class DealerItem {

    private Long id;
    private String dealer_name;

    public DealerItem() {
    }

    public DealerItem(Long id) {
        this.id = id;
    }

    public DealerItem(Long id, String dealer_name) {
        this.id = id;
        this.dealer_name = dealer_name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDealer_name() {
        return dealer_name;
    }

    public void setDealer_name(String dealer_name) {
        this.dealer_name = dealer_name;
    }
}
