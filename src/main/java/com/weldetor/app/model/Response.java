package com.weldetor.app.model;

/**
 * Common server reply: status "1" means success; id and role are only sent by validateUser.
 */
public class Response {

    private String status;
    private String message;
    private String id;
    private String role;

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRole() {
        return role;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
