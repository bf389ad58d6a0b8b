package com.quabevex.modules.classsearch.models;

/**
 * One training site of the public site list.
 */
public class SitesResponse {

    /**
     * Only getters: nothing in this class sets id or name.
     */
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
