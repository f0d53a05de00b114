/*
 * Mutable holder for a doctor entry, with every field kept as a String, including the rep id,
 * contact details, date and time. No constructor is declared, so the default one leaves every
 * field null until its setter runs. Getters return whatever was last set, with no parsing or
 * checks.
 */
package com.weldetor.model;

public class AddDoctorItem {
    private String rep_id;
    private String doctor_name;
    private String hospital_clinic_name;
    private String address;
    private String mobile_number;
    private String email_id;
    /**
     * Date and time are separate strings and no format is enforced here, so callers must agree on
     * one and combine the two when they need a single moment.
     */
    private String date;
    private String time;

    public String getAddress() {
        return address;
    }

    public String getDate() {
        return date;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public String getEmail_id() {
        return email_id;
    }

    public String getHospital_clinic_name() {
        return hospital_clinic_name;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public String getRep_id() {
        return rep_id;
    }

    public String getTime() {
        return time;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public void setEmail_id(String email_id) {
        this.email_id = email_id;
    }

    public void setHospital_clinic_name(String hospital_clinic_name) {
        this.hospital_clinic_name = hospital_clinic_name;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public void setRep_id(String rep_id) {
        this.rep_id = rep_id;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
