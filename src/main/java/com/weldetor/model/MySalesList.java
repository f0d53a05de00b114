package com.weldetor.model;

/**
 * Sales volume and value of one product, as text.
 */
public class MySalesList {

    private String product;
    private String volume;
    private String value;

    public String getProduct() {
        return product;
    }

    public String getValue() {
        return value;
    }

    public String getVolume() {
        return volume;
    }
}
