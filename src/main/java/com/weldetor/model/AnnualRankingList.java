/*
 * Pair of a rep name and a medal, both strings. With no no-argument constructor, both must be
 * given at creation; the setters can change them later.
 */
package com.weldetor.model;

public class AnnualRankingList {
    private String repname;
    private String medal;

    public AnnualRankingList(String repname, String medal) {
        this.repname = repname;
        this.medal = medal;
    }

    public String getMedal() {
        return medal;
    }

    public String getRepname() {
        return repname;
    }

    public void setMedal(String medal) {
        this.medal = medal;
    }

    public void setRepname(String repname) {
        this.repname = repname;
    }
}
