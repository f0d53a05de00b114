package com.weldetor.app.model;

import com.weldetor.model.FetchDocEmail;

/**
 * Reply of /webservice/fetchDocEmail; the email is under "data".
 */
public class FetchDocEmailResponse {

    private FetchDocEmail data;

    public FetchDocEmail getData() {
        return data;
    }
}
