package com.weldetor.app.model;

/**
 * Request body for /webservice/fetchProducts naming the store's state.
 */
public class State {

    private String state;

    public void setState(String state) {
        this.state = state;
    }
}
