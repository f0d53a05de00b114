/*
 * Holds a username and password pair, each null until its setter is called; there is no other
 * state.
 */
package com.weldetor.app.model;

/**
 * Credentials posted to /webservice/validateUser.
 */
public class Login {

    private String username;
    private String password;

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
