/*
 * Groups a repname with a month and an fy string.
 */
package com.weldetor.app.model;

public class Representative_Targets {
    private String repname;
    /**
     * Free text, as is fy; neither a range nor a format is enforced, so any value is stored
     * unchanged.
     */
    private String month;
    private String fy;

    public String getFy() {
        return fy;
    }

    public String getMonth() {
        return month;
    }

    public String getRepname() {
        return repname;
    }
    public void setFy(String fy) {
        this.fy = fy;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setRepname(String repname) {
        this.repname = repname;
    }
}
