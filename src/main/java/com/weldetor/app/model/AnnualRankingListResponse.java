/*
 * Wraps a list of AnnualRankingList rows with a status string. The getter returns the same list
 * reference the setter stored, so callers share one list.
 */
package com.weldetor.app.model;

import com.weldetor.model.AnnualRankingList;

import java.util.List;

public class AnnualRankingListResponse {

    private List<AnnualRankingList> data;
    private String status;

    public List<AnnualRankingList> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public void setData(List<AnnualRankingList> data) {
        this.data = data;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
