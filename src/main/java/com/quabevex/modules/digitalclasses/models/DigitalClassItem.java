package com.quabevex.modules.digitalclasses.models;

import com.quabevex.modules.myclasses.models.Course;

/**
 * One approved digital class: the digital course's id and the course it teaches.
 */
public class DigitalClassItem {

    /**
     * Digital course id, kept separate from the id of the Course below.
     */
    private int digitalCourseId;
    private Course course;

    public int getDigitalCourseId() {
        return digitalCourseId;
    }

    public Course getCourse() {
        return course;
    }
}
