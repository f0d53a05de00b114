package com.weldetor.model;

/**
 * Row of the DISPLAY_ITEM table; no column besides the key is used.
 */
public class DisplayItem {

    private Long id;

    public DisplayItem() {
    }

    public DisplayItem(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
