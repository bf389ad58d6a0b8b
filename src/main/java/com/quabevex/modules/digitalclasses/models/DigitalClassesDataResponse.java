package com.quabevex.modules.digitalclasses.models;

import java.util.List;

/**
 * One page of the user's approved digital classes.
 */
public class DigitalClassesDataResponse {

    /**
     * The classes of this page, each with its course.
     */
    private List<DigitalClassItem> data;

    public List<DigitalClassItem> getData() {
        return data;
    }
}
