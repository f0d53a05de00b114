/*
 * Groups a list of Expenses under one date and one repname. All three fields are independent and
 * stay null until set.
 */
package com.weldetor.app.model;

import com.weldetor.model.Expenses;

import java.util.List;

public class AllExpenses {

    /**
     * Plain text; no date format is parsed or enforced, so any string passes through.
     */
    private String date;
    private List<Expenses> expenses;
    private String repname;

    public String getDate() {
        return date;
    }

    public List<Expenses> getExpenses() {
        return expenses;
    }

    public String getRepname() {
        return repname;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setExpenses(List<Expenses> expenses) {
        this.expenses = expenses;
    }

    public void setRepname(String repname) {
        this.repname = repname;
    }
}
