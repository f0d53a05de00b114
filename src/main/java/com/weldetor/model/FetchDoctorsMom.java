/*
 * Holds one doctor meeting record as thirteen strings: doctor and hospital, reporting_to, branch,
 * city_worked, the call time, met_in_ot_opd, the next schedule date, products of interest, a
 * prospectiveness grading, order_received and remarks. Nothing is parsed or checked, so dates and
 * times stay in whatever text form the caller supplies. Unlike the greenDAO entities in this
 * package, it has no id and no DAO.
 */
package com.weldetor.model;

public class FetchDoctorsMom {

    /**
     * These fields are package-private, so any class in com.weldetor.model can read and write them
     * directly without the accessors.
     */
    String doctor_id;
    String doctor_name;
    String hospital_name;
    String reporting_to;
    String branch;
    String city_worked;
    String call_time;
    String met_in_ot_opd;
    String next_schedule_date;
    String products_interested;
    String grading_prospectiveness;
    String order_received;
    String remarks;


    /**
     * This is the only constructor, so every instance is built with all thirteen values. Because
     * every parameter is a String, two arguments passed in the wrong order still compile and
     * silently swap the fields. The first parameter is named doctorId, so it does not shadow the
     * doctor_id field and is assigned without this.
     */
    public FetchDoctorsMom(String doctorId, String doctor_name, String hospital_name, String reporting_to,
                           String branch, String city_worked, String call_time, String met_in_ot_opd, String next_schedule_date,
                           String products_interested, String grading_prospectiveness, String order_received, String remarks) {
        doctor_id = doctorId;
        this.doctor_name = doctor_name;
        this.hospital_name = hospital_name;
        this.reporting_to = reporting_to;
        this.branch = branch;
        this.city_worked = city_worked;
        this.call_time = call_time;
        this.met_in_ot_opd = met_in_ot_opd;
        this.next_schedule_date = next_schedule_date;
        this.products_interested = products_interested;
        this.grading_prospectiveness = grading_prospectiveness;
        this.order_received = order_received;
        this.remarks = remarks;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public String getReporting_to() {
        return reporting_to;
    }

    public void setReporting_to(String reporting_to) {
        this.reporting_to = reporting_to;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getCity_worked() {
        return city_worked;
    }

    public void setCity_worked(String city_worked) {
        this.city_worked = city_worked;
    }

    public String getCall_time() {
        return call_time;
    }

    public void setCall_time(String call_time) {
        this.call_time = call_time;
    }

    public String getMet_in_ot_opd() {
        return met_in_ot_opd;
    }

    public void setMet_in_ot_opd(String met_in_ot_opd) {
        this.met_in_ot_opd = met_in_ot_opd;
    }

    public String getNext_schedule_date() {
        return next_schedule_date;
    }

    public void setNext_schedule_date(String next_schedule_date) {
        this.next_schedule_date = next_schedule_date;
    }

    public String getProducts_interested() {
        return products_interested;
    }

    public void setProducts_interested(String products_interested) {
        this.products_interested = products_interested;
    }

    public String getGrading_prospectiveness() {
        return grading_prospectiveness;
    }

    public void setGrading_prospectiveness(String grading_prospectiveness) {
        this.grading_prospectiveness = grading_prospectiveness;
    }

    public String getOrder_received() {
        return order_received;
    }

    public void setOrder_received(String order_received) {
        this.order_received = order_received;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
