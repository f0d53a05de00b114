package com.weldetor.model;

/**
 * One FAQ question with its answer.
 */
public class FaqsList {

    private String question;
    private String answer;

    public String getAnswer() {
        return answer;
    }

    public String getQuestion() {
        return question;
    }
}
