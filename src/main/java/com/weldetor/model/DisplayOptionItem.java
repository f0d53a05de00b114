/*
 * Plain data holder with a nullable Long key and sixteen String fields, filled field by field
 * through setters or all at once by the full constructor. DisplayOptionItemDao reads and writes it
 * column by column in the same order as the fields are declared here, so adding or moving a field
 * means changing that DAO too.
 */
package com.weldetor.model;

/**
 * Display option (site lead) sent to /webservice/insertShowItems, kept locally when that fails.
 */
public class DisplayOptionItem {

    /**
     * A null id leaves the key for SQLite to choose on insert, after which DisplayOptionItemDao
     * stores the new rowid here.
     */
    private Long id;
    /**
     * Kept as text; nothing here parses or checks its format.
     */
    private String time;
    private String b_type;
    private String o_name;
    private String o_contact;
    private String e_name;
    private String e_contact;
    private String c_name;
    private String c_contact;
    /**
     * picture1 and picture2 are plain strings; this class does not read or load what they refer
     * to.
     */
    private String picture1;
    private String picture2;
    /**
     * Coordinates are stored as strings, so no numeric range is checked.
     */
    private String latitude;
    private String longitude;
    private String address;
    private String next_sch;
    private String stageofcon;
    private String repname;

    /**
     * The no-argument and id-only constructors leave every other field null.
     */
    public DisplayOptionItem() {
    }

    public DisplayOptionItem(Long id) {
        this.id = id;
    }

    /**
     * Parameter order matches the column order in DisplayOptionItemDao.readEntity, which calls
     * this constructor positionally; since all but the first are Strings, swapping two arguments
     * compiles and stores values in the wrong fields.
     */
    public DisplayOptionItem(Long id, String time, String b_type, String o_name, String o_contact, String e_name, String e_contact, String c_name, String c_contact, String picture1, String picture2, String latitude, String longitude, String address, String next_sch, String stageofcon, String repname) {
        this.id = id;
        this.time = time;
        this.b_type = b_type;
        this.o_name = o_name;
        this.o_contact = o_contact;
        this.e_name = e_name;
        this.e_contact = e_contact;
        this.c_name = c_name;
        this.c_contact = c_contact;
        this.picture1 = picture1;
        this.picture2 = picture2;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.next_sch = next_sch;
        this.stageofcon = stageofcon;
        this.repname = repname;
    }

    public Long getId() {
        return id;
    }

    /**
     * Setters do no validation, so null or empty strings are kept as given and a null field is
     * stored as a NULL column.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getB_type() {
        return b_type;
    }

    public void setB_type(String b_type) {
        this.b_type = b_type;
    }

    public String getO_name() {
        return o_name;
    }

    public void setO_name(String o_name) {
        this.o_name = o_name;
    }

    public String getO_contact() {
        return o_contact;
    }

    public void setO_contact(String o_contact) {
        this.o_contact = o_contact;
    }

    public String getE_name() {
        return e_name;
    }

    public void setE_name(String e_name) {
        this.e_name = e_name;
    }

    public String getE_contact() {
        return e_contact;
    }

    public void setE_contact(String e_contact) {
        this.e_contact = e_contact;
    }

    public String getC_name() {
        return c_name;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }

    public String getC_contact() {
        return c_contact;
    }

    public void setC_contact(String c_contact) {
        this.c_contact = c_contact;
    }

    public String getPicture1() {
        return picture1;
    }

    public void setPicture1(String picture1) {
        this.picture1 = picture1;
    }

    public String getPicture2() {
        return picture2;
    }

    public void setPicture2(String picture2) {
        this.picture2 = picture2;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNext_sch() {
        return next_sch;
    }

    public void setNext_sch(String next_sch) {
        this.next_sch = next_sch;
    }

    public String getStageofcon() {
        return stageofcon;
    }

    public void setStageofcon(String stageofcon) {
        this.stageofcon = stageofcon;
    }

    public String getRepname() {
        return repname;
    }

    public void setRepname(String repname) {
        this.repname = repname;
    }
}
