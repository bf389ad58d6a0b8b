package com.quabevex.modules.digitalclasses.models;

import java.util.List;

/**
 * One module of a digital course, with its title, its place in the course (sortOrder) and its
 * lessons.
 */
public class DCDetailResponse {

    private int id;
    /**
     * Id of the digital course this module belongs to.
     */
    private int digitalCourseId;
    /**
     * The module's place in its course; nothing in this class sorts by it.
     */
    private int sortOrder;
    private String title;
    private List<LessonsItem> lessons;

    public int getId() {
        return id;
    }

    public int getDigitalCourseId() {
        return digitalCourseId;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getTitle() {
        return title;
    }

    public List<LessonsItem> getLessons() {
        return lessons;
    }
}
