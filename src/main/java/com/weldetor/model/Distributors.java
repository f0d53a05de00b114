package com.weldetor.model;

/**
 * Distributor from /webservice/fetchDistributors and row of the DISTRIBUTORS table; id is the server's id and the table key.
 */
public class Distributors {

    private Long id;
    private String name;

    public Distributors() {
    }

    public Distributors(Long id) {
        this.id = id;
    }

    public Distributors(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
