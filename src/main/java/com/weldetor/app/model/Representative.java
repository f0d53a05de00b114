/*
 * Pairs an id with a repname as two independent strings, each null until its setter is called.
 */
package com.weldetor.app.model;

public class Representative {

    private String id;
    private String repname;

    public String getId(){
        return id;
    }

    public String getRepname(){
        return repname;
    }

    public void setId(String id){
        this.id = id;
    }

    public void setRepname(String repname){
        this.repname = repname;
    }

}
