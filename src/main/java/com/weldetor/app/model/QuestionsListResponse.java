/*
 * Wraps a list of QuestionsList entries with a status string. The getter returns the exact list
 * reference the setter stored.
 */
package com.weldetor.app.model;

import com.weldetor.model.QuestionsList;

import java.util.List;

public class QuestionsListResponse {
    private List<QuestionsList> data;
    private String status;

    public List<QuestionsList> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public void setData(List<QuestionsList> data) {
        this.data = data;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
