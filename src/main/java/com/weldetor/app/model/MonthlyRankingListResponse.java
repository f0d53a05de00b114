/*
 * Wraps a list of MonthlyRankingList rows with a status string. The setter keeps the caller's list
 * reference, so later changes to that list show through getData.
 */
package com.weldetor.app.model;

import com.weldetor.model.MonthlyRankingList;

import java.util.List;

public class MonthlyRankingListResponse {
    private List<MonthlyRankingList> data;
    private String status;

    public List<MonthlyRankingList> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public void setData(List<MonthlyRankingList> data) {
        this.data = data;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
