package com.weldetor.model;

/**
 * Site owner (lead) from /webservice/salesOwners or fetchAllSalesOwners and row of the OWNER_ITEM table; id is the server's owner id, from is the local list marker. One owner can be cached by both
 * owner lists, so the table key is the separate localId, which Gson leaves out.
 */
public class OwnerItem {

    private transient Long localId;
    private Long id;
    private String OWNER_NAME;
    private String OWNER_CONTACT;
    private String SITE_ADDRESS;
    private String STATUS;
    private String SCH_DATE;
    private String from;

    public OwnerItem() {
    }

    public OwnerItem(Long localId) {
        this.localId = localId;
    }

    public OwnerItem(Long localId, Long id, String OWNER_NAME, String OWNER_CONTACT, String SITE_ADDRESS, String STATUS, String SCH_DATE, String from) {
        this.localId = localId;
        this.id = id;
        this.OWNER_NAME = OWNER_NAME;
        this.OWNER_CONTACT = OWNER_CONTACT;
        this.SITE_ADDRESS = SITE_ADDRESS;
        this.STATUS = STATUS;
        this.SCH_DATE = SCH_DATE;
        this.from = from;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOWNER_NAME() {
        return OWNER_NAME;
    }

    public void setOWNER_NAME(String OWNER_NAME) {
        this.OWNER_NAME = OWNER_NAME;
    }

    public String getOWNER_CONTACT() {
        return OWNER_CONTACT;
    }

    public void setOWNER_CONTACT(String OWNER_CONTACT) {
        this.OWNER_CONTACT = OWNER_CONTACT;
    }

    public String getSITE_ADDRESS() {
        return SITE_ADDRESS;
    }

    public void setSITE_ADDRESS(String SITE_ADDRESS) {
        this.SITE_ADDRESS = SITE_ADDRESS;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getSCH_DATE() {
        return SCH_DATE;
    }

    public void setSCH_DATE(String SCH_DATE) {
        this.SCH_DATE = SCH_DATE;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
