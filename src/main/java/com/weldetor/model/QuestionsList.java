package com.weldetor.model;

/**
 * A question the rep asked, with its answer and status.
 */
public class QuestionsList {

    private String question;
    private String answer;
    private String status;

    public String getAnswer() {
        return answer;
    }

    public String getQuestion() {
        return question;
    }

    public String getStatus() {
        return status;
    }
}
