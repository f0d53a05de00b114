/*
 * Holds a category name and a material path under a nullable Long id. The single constructor takes
 * all three, with no no-argument form, and the setters can replace each one later.
 */
package com.weldetor.model;

public class BriefCases {
    private Long id;
    private String category_name;
    /**
     * Stored as given; nothing here checks that the path exists or has any particular form.
     */
    private String material_path;

    public BriefCases(Long id, String category_name, String material_path) {
        this.id = id;
        this.category_name = category_name;
        this.material_path = material_path;
    }

    public String getCategory_name() {
        return category_name;
    }

    public Long getId() {
        return id;
    }

    public String getMaterial_path() {
        return material_path;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMaterial_path(String material_path) {
        this.material_path = material_path;
    }
}
