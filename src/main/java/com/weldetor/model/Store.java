/*
 * Plain mutable holder for one store with nine nullable fields, each with a getter and setter.
 * StoreDao builds it from a cursor row through the nine-argument constructor and reads it back
 * through the getters when binding it for insert or update.
 */
package com.weldetor.model;

/**
 * Store (customer) from /webservice/fetchStores and row of the STORE table; id is the server's store id and the table key.
 */
public class Store {

    /**
     * Boxed Long so it can be null; a Store inserted with a null id gets the SQLite-assigned row
     * id written back through setId by StoreDao.
     */
    private Long id;
    private String name;
    private String address;
    private String state;
    private String storeUniqueId;
    /**
     * Credit limit, outstanding, eligible and age are kept as text here and in TEXT columns; no
     * code here parses them as numbers.
     */
    private String credit_limit;
    private String outstanding;
    private String eligible;
    private String age;

    public Store() {
    }

    /**
     * Sets only id; every other field stays null and is stored as a NULL column.
     */
    public Store(Long id) {
        this.id = id;
    }

    /**
     * Argument order follows columns 0 to 8 as StoreDao.readEntity reads them; all but id are
     * Strings, so swapping two would still compile.
     */
    public Store(Long id, String name, String address, String state, String storeUniqueId, String credit_limit, String outstanding, String eligible, String age) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.state = state;
        this.storeUniqueId = storeUniqueId;
        this.credit_limit = credit_limit;
        this.outstanding = outstanding;
        this.eligible = eligible;
        this.age = age;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStoreUniqueId() {
        return storeUniqueId;
    }

    public void setStoreUniqueId(String storeUniqueId) {
        this.storeUniqueId = storeUniqueId;
    }

    public String getCredit_limit() {
        return credit_limit;
    }

    public void setCredit_limit(String credit_limit) {
        this.credit_limit = credit_limit;
    }

    public String getOutstanding() {
        return outstanding;
    }

    public void setOutstanding(String outstanding) {
        this.outstanding = outstanding;
    }

    public String getEligible() {
        return eligible;
    }

    public void setEligible(String eligible) {
        this.eligible = eligible;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }
}
