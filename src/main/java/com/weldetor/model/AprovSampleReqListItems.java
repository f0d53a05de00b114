/*
 * Holds one sample request row: a nullable Long id, the request id, doctor and product names, and
 * requested and approved quantities, all as strings. Besides plain accessors, it can carry a
 * DaoSession attached through __setDaoSession.
 */
package com.weldetor.model;

public class AprovSampleReqListItems {

    /**
     * transient keeps the session and DAO out of Java serialization, so a deserialized instance
     * has both null until __setDaoSession is called again.
     */
    private transient DaoSession daoSession;
    private transient DoctorsListDao myDao;
    /**
     * Package-private, unlike the other fields, so classes in com.weldetor.model can read or write
     * it directly without the accessors.
     */
    Long id;
    private String sample_request_id;
    private String doctor_name;
    private String product_name;
    /**
     * Quantities are strings, so nothing here parses them or compares approved against requested.
     */
    private String requested_quantity;
    private String approved_quantity;

    public AprovSampleReqListItems() {
    }

    public AprovSampleReqListItems(Long id) {
        this.id = id;
    }

    /**
     * id is the first parameter but is assigned last; callers must pass the arguments in this
     * order.
     */
    public AprovSampleReqListItems(Long id, String sample_request_id, String doctor_name, String product_name, String requested_quantity, String approved_quantity) {

        this.sample_request_id = sample_request_id;
        this.doctor_name = doctor_name;
        this.product_name = product_name;
        this.requested_quantity = requested_quantity;
        this.approved_quantity = approved_quantity;
        this.id = id;
    }


    /**
     * Stores the session and takes a DoctorsListDao from it; passing null clears both fields
     * instead of throwing.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getDoctorsListDao() : null;
    }

    public String getApproved_quantity() {
        return approved_quantity;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public Long getId() {
        return id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getRequested_quantity() {
        return requested_quantity;
    }

    public String getSample_request_id() {
        return sample_request_id;
    }

    public void setApproved_quantity(String approved_quantity) {
        this.approved_quantity = approved_quantity;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setRequested_quantity(String requested_quantity) {
        this.requested_quantity = requested_quantity;
    }

    public void setSample_request_id(String sample_request_id) {
        this.sample_request_id = sample_request_id;
    }
}
