/*
 * Describes one expense entry: a type, a rate per km, a distance, an amount, a date, remarks and a
 * picture1 text value, plus a Long id. All values are strings and nothing is computed here, so
 * amount is not derived from amountPerKm and kms. ExpensesDao stores each field in its own
 * EXPENSES column.
 */
package com.weldetor.model;

public class Expenses {

    private String expenseType;
    private String amountPerKm;
    private String kms;
    private String amount;
    private String date;
    private String remarks;
    private String picture1;

    /**
     * Null until ExpensesDao inserts the row and sets this to the SQLite row id.
     */
    private Long id;

    public Expenses() {
    }

    public Expenses(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the EXPENSES column order that ExpensesDao reads; since every value
     * is a String, swapped arguments still compile.
     */
    public Expenses(Long id, String expenseType, String amountPerKm, String kms, String amount, String date, String remarks, String picture1) {
        this.id = id;
        this.expenseType = expenseType;
        this.amountPerKm = amountPerKm;
        this.kms = kms;
        this.amount = amount;
        this.date = date;
        this.remarks = remarks;
        this.picture1 = picture1;
    }

    public String getAmount() {
        return amount;
    }

    public String getAmountPerKm() {
        return amountPerKm;
    }

    public String getDate() {
        return date;
    }

    public String getExpenseType() {
        return expenseType;
    }

    public Long getId() {
        return id;
    }

    public String getKms() {
        return kms;
    }

    public String getPicture1() {
        return picture1;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAmountPerKm(String amountPerKm) {
        this.amountPerKm = amountPerKm;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setExpenseType(String expenseType) {
        this.expenseType = expenseType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setKms(String kms) {
        this.kms = kms;
    }

    public void setPicture1(String picture1) {
        this.picture1 = picture1;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
