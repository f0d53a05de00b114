/*
 * Collects ten string fields describing one payment, from the amount and mode through the bank and
 * cheque details to store_id, repname and age, with one getter and one setter each. No field is
 * parsed, converted or cross-checked here. A caller must supply every value in the text form its
 * receiver expects, and fields that do not apply to a given payment_mode simply stay null.
 */
package com.weldetor.app.model;

public class Payment {
    /**
     * Kept as text, so no numeric range or decimal rule is enforced; a value such as "1,250.00" is
     * stored unchanged.
     */
    private String amount;
    private String payment_mode;
    private String reference;
    private String user_bankname;
    private String bank;
    private String narration;
    /**
     * Stored as given, with no date parsing; null until set.
     */
    private String cheque_date;
    private String store_id;
    private String repname;
    /**
     * A plain string like the others; nothing here derives it from cheque_date or any other field.
     */
    private String age;

    public String getAge() {
        return age;
    }

    public String getAmount() {
        return amount;
    }

    public String getBank() {
        return bank;
    }

    public String getCheque_date() {
        return cheque_date;
    }

    public String getNarration() {
        return narration;
    }

    public String getPayment_mode() {
        return payment_mode;
    }

    public String getReference() {
        return reference;
    }

    public String getRepname() {
        return repname;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getUser_bankname() {
        return user_bankname;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setCheque_date(String cheque_date) {
        this.cheque_date = cheque_date;
    }

    public void setNarration(String narration) {
        this.narration = narration;
    }

    public void setPayment_mode(String payment_mode) {
        this.payment_mode = payment_mode;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setRepname(String repname) {
        this.repname = repname;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public void setUser_bankname(String user_bankname) {
        this.user_bankname = user_bankname;
    }
}
