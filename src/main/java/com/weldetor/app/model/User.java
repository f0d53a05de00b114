/*
 * Holds a single repname string, which stays null until setRepname is called.
 */
package com.weldetor.app.model;

public class User {

    private String repname;

    public String getRepname(){
        return repname;
    }

    public void setRepname(String repname){
        this.repname = repname;
    }
}
