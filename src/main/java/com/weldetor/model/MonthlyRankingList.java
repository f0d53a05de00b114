package com.weldetor.model;

/**
 * Pairs a rep name with a month-to-date medal label, both as text.
 */
public class MonthlyRankingList {

    private String repname;
    private String medal;

    public String getMedal() {
        return medal;
    }

    public String getRepname() {
        return repname;
    }
}
