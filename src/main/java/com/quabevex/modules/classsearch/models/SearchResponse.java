/*
 * Wraps one ScheduleResponse under a course field. Its toString labels the object DataItem, not by
 * its class name.
 */
package com.quabevex.modules.classsearch.models;

public class SearchResponse {

    private ScheduleResponse course;

    public void setCourse(ScheduleResponse course) {
        this.course = course;
    }

    public ScheduleResponse getCourse() {
        return course;
    }

    @Override
    public String toString() {
        return
                "DataItem{" +
                        "course = '" + course + '\'' +
                        "}";
    }
}
