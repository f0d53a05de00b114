/*
 * Bundles a material_id, a visit_date and a repname as three independent strings. Nothing here
 * links them or checks the date format, so callers must fill every field they need.
 */
package com.weldetor.app.model;

public class MaterialVisitFormat {
    private String material_id;
    private String visit_date;
    private String repname;

    public String getMaterial_id() {
        return material_id;
    }

    public String getRepname() {
        return repname;
    }

    public String getVisit_date() {
        return visit_date;
    }

    public void setMaterial_id(String material_id) {
        this.material_id = material_id;
    }

    public void setRepname(String repname) {
        this.repname = repname;
    }

    public void setVisit_date(String visit_date) {
        this.visit_date = visit_date;
    }
}
