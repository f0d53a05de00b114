package com.weldetor.model;

/**
 * Feedback on an approved sample posted to /webservice/sampleFeedback; picture is Base64 text.
 */
public class SampleFeedbackItem {

    private String sample_request_id;
    private String remarks;
    private String picture;

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setSample_request_id(String sample_request_id) {
        this.sample_request_id = sample_request_id;
    }
}
