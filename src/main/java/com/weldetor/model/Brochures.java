/*
 * Holds a brochure name and a PDF path under a nullable Long id. All three are set through the
 * only constructor and can be replaced later through the setters.
 */
package com.weldetor.model;

public class Brochures {
    private Long id;
    private String brochure_name;
    /**
     * Stored unchecked, so a null or wrong path is only discovered by whatever code opens it.
     */
    private String pdf_path;

    public Brochures(Long id, String brochure_name, String pdf_path) {
        this.id = id;
        this.brochure_name = brochure_name;
        this.pdf_path = pdf_path;
    }

    public String getBrochure_name() {
        return brochure_name;
    }

    public Long getId() {
        return id;
    }

    public String getPdf_path() {
        return pdf_path;
    }

    public void setBrochure_name(String brochure_name) {
        this.brochure_name = brochure_name;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPdf_path(String pdf_path) {
        this.pdf_path = pdf_path;
    }

}
