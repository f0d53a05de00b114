/*
 * Bundles a question with a time string and a repname.
 */
package com.weldetor.app.model;

public class QueriesFormat {

    private String question;
    /**
     * Plain text; no clock is read and no format is applied here, so it stays null unless set.
     */
    private String time;
    private String repname;

    public String getQuestion() {
        return question;
    }

    public String getRepname() {
        return repname;
    }

    public String getTime() {
        return time;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setRepname(String repname) {
        this.repname = repname;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
