/*
 * Holds one sample request's values and a Long id, the entity SampleRequestsDao stores in
 * SAMPLE_REQUESTS. The id stays null until the DAO inserts the object and writes the new row id
 * back, and the full constructor takes its arguments in the table's column order.
 */
package com.weldetor.model;

/**
 * Sample request kept locally until it is sent; storeid holds the doctor id.
 */
public class SampleRequests {

    private Long id;
    private String repname;
    private String remarks;
    /**
     * Unlike the text fields, storeid is a Long and maps to an INTEGER column; null leaves that
     * column NULL.
     */
    private Long storeid;
    private String pid;
    /**
     * Units is kept as text; no numeric check happens in this class.
     */
    private String units;

    public SampleRequests() {
    }

    public SampleRequests(Long id) {
        this.id = id;
    }

    public SampleRequests(Long id, String repname, String remarks, Long storeid, String pid, String units) {
        this.id = id;
        this.repname = repname;
        this.remarks = remarks;
        this.storeid = storeid;
        this.pid = pid;
        this.units = units;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRepname() {
        return repname;
    }

    public void setRepname(String repname) {
        this.repname = repname;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Long getStoreid() {
        return storeid;
    }

    public void setStoreid(Long storeid) {
        this.storeid = storeid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }
}
