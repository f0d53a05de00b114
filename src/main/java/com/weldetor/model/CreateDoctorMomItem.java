/*
 * Mutable record of one doctor visit report: rep, branch, email, reporting line, area, date and
 * time, meeting place, order status, remarks, products, next schedule, grading, a picture and
 * coordinates. Every field is a String and no constructor is declared, so every field starts null
 * until its setter runs. Nothing is parsed or validated, and the getters return exactly what was
 * last set.
 */
package com.weldetor.model;

public class CreateDoctorMomItem {
    /**
     * The doctor is referenced only by this id string; no link to a doctor entity or table is held
     * here.
     */
    private String doctor_id;
    private String repname;
    private String branch;
    private String email;
    private String reporting_to;
    private String city_area_worked;
    /**
     * Date and time of the visit are separate strings with no format enforced, so callers must
     * agree on one and join the two when they need a single moment.
     */
    private String date;
    private String time;
    private String met_in_ot_opd;
    /**
     * Free text rather than a boolean, so any yes or no convention is up to the code that sets and
     * reads it.
     */
    private String order_received;
    private String remarks;
    private String products_interested;
    /**
     * Independent of date; nothing here checks that the next schedule falls after the visit.
     */
    private String next_schedule_date;
    private String grading_prospectiveness;
    /**
     * Holds whatever string the caller sets; this class neither loads nor checks the picture.
     */
    private String picture1;
    /**
     * Coordinates are strings, so converting to numbers and keeping latitude within -90 to 90 and
     * longitude within -180 to 180 is left to callers.
     */
    private String latitude;
    private String longitude;

    public String getBranch() {
        return branch;
    }

    public String getCity_area_worked() {
        return city_area_worked;
    }

    public String getDate() {
        return date;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public String getGrading_prospectiveness() {
        return grading_prospectiveness;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMet_in_ot_opd() {
        return met_in_ot_opd;
    }

    public String getNext_schedule_date() {
        return next_schedule_date;
    }

    public String getOrder_received() {
        return order_received;
    }

    public String getPicture1() {
        return picture1;
    }

    public String getProducts_interested() {
        return products_interested;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getRepname() {
        return repname;
    }

    public String getReporting_to() {
        return reporting_to;
    }

    public String getTime() {
        return time;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setCity_area_worked(String city_area_worked) {
        this.city_area_worked = city_area_worked;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public void setGrading_prospectiveness(String grading_prospectiveness) {
        this.grading_prospectiveness = grading_prospectiveness;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMet_in_ot_opd(String met_in_ot_opd) {
        this.met_in_ot_opd = met_in_ot_opd;
    }

    public void setNext_schedule_date(String next_schedule_date) {
        this.next_schedule_date = next_schedule_date;
    }

    public void setOrder_received(String order_received) {
        this.order_received = order_received;
    }

    public void setPicture1(String picture1) {
        this.picture1 = picture1;
    }

    public void setProducts_interested(String products_interested) {
        this.products_interested = products_interested;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setRepname(String repname) {
        this.repname = repname;
    }

    public void setReporting_to(String reporting_to) {
        this.reporting_to = reporting_to;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * email has its accessors at the end of the class, but otherwise it behaves like every other
     * field, starting null and returned as set.
     */
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
