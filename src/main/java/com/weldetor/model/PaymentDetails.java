/*
 * Holds one payment's values as plain text fields plus a Long id, and is the entity
 * PaymentDetailsDao stores in PAYMENT_DETAILS. The id stays null until the DAO inserts the object
 * and writes the new row id back through setId. The full constructor takes its arguments in the
 * table's column order, which is how PaymentDetailsDao.readEntity rebuilds a row.
 */
package com.weldetor.model;

/**
 * Payment kept locally until /webservice/makePayment accepts it; same keys as app.model.Payment plus the local id.
 */
public class PaymentDetails {

    /**
     * Local row key mapped to _id; null means the object has not been inserted yet.
     */
    private Long id;
    private String store_id;
    /**
     * Amount is kept as text; nothing in this class checks that it is numeric.
     */
    private String amount;
    private String age;
    private String bank;
    private String narration;
    private String payment_mode;
    private String reference;
    /**
     * Stored as text in whatever form it was given; no date parsing happens in this class.
     */
    private String cheque_date;
    private String user_bankname;
    private String repname;

    /**
     * Leaves every field null, id included, so an insert of this object gets a key assigned by
     * SQLite.
     */
    public PaymentDetails() {
    }

    /**
     * Sets only the key; the other fields stay null until their setters are called.
     */
    public PaymentDetails(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the PAYMENT_DETAILS columns 0 to 10; swapping two String arguments
     * still compiles but puts values into the wrong columns.
     */
    public PaymentDetails(Long id, String store_id, String amount, String age, String bank, String narration, String payment_mode, String reference, String cheque_date, String user_bankname, String repname) {
        this.id = id;
        this.store_id = store_id;
        this.amount = amount;
        this.age = age;
        this.bank = bank;
        this.narration = narration;
        this.payment_mode = payment_mode;
        this.reference = reference;
        this.cheque_date = cheque_date;
        this.user_bankname = user_bankname;
        this.repname = repname;
    }

    public Long getId() {
        return id;
    }

    /**
     * PaymentDetailsDao calls this after an insert to hand back the row id SQLite assigned.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getNarration() {
        return narration;
    }

    public void setNarration(String narration) {
        this.narration = narration;
    }

    public String getPayment_mode() {
        return payment_mode;
    }

    public void setPayment_mode(String payment_mode) {
        this.payment_mode = payment_mode;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getCheque_date() {
        return cheque_date;
    }

    public void setCheque_date(String cheque_date) {
        this.cheque_date = cheque_date;
    }

    public String getUser_bankname() {
        return user_bankname;
    }

    public void setUser_bankname(String user_bankname) {
        this.user_bankname = user_bankname;
    }

    public String getRepname() {
        return repname;
    }

    public void setRepname(String repname) {
        this.repname = repname;
    }
}
