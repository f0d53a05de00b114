/*
 * Pairs a status string with a list of AgeingDetails entries; both fields start null, and the
 * setters replace each one whole, with no copying or checks.
 */
package com.weldetor.app.model;

import com.weldetor.model.AgeingDetails;

import java.util.List;

public class AgeingResponse {

    private List<AgeingDetails> ageing;
    private String status;

    public List<AgeingDetails> getAgeing() {
        return ageing;
    }

    public String getStatus() {
        return status;
    }

    public void setAgeing(List<AgeingDetails> ageing) {
        this.ageing = ageing;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
