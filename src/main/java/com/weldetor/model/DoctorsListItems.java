/*
 * Holds one doctor record: a Long id plus five text fields, any of which may be null. These match
 * the DOCTORS_LIST columns that DoctorsListDao reads and writes.
 */
package com.weldetor.model;

public class DoctorsListItems {

    private String doctor_id;
    private String doctor_name;
    private String hospital_name;
    private String phone_number;
    private String email_id;

    /**
     * transient keeps the session and the DAO out of Java serialization; both are set only through
     * __setDaoSession.
     */
    private transient DaoSession daoSession;

    private transient DoctorsListDao myDao;

    /**
     * Null until the row is inserted, when DoctorsListDao writes the SQLite row id here; unlike
     * the other fields, it is package-private.
     */
    Long id;

    public DoctorsListItems() {
    }

    public DoctorsListItems(Long id) {
        this.id = id;
    }

    /**
     * Argument order is the column order that DoctorsListDao reads, with id first.
     */
    public DoctorsListItems(Long id, String doctor_id, String doctor_name, String hospital_name, String phone_number, String email_id) {
        this.id = id;
        this.doctor_id = doctor_id;
        this.doctor_name = doctor_name;
        this.hospital_name = hospital_name;
        this.phone_number = phone_number;
        this.email_id = email_id;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears the cached DAO, which leaves the entity detached.
        myDao = daoSession != null ? daoSession.getDoctorsListDao() : null;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public String getEmail_id() {
        return email_id;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public Long getId() {
        return id;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public void setEmail_id(String email_id) {
        this.email_id = email_id;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }
}
