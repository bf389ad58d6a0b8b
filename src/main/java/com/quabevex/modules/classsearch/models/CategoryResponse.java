package com.quabevex.modules.classsearch.models;

/**
 * One course category of the public category list.
 */
public class CategoryResponse {

    /**
     * Only getters: nothing in this class sets id or categoryName.
     */
    private int id;
    private String categoryName;

    public int getId() {
        return id;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
