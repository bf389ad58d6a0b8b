package com.quabevex.modules.digitalclasses.models;

import java.util.List;

/**
 * One lesson of a module; its content is held by its topics.
 */
public class LessonsItem {

    private int id;
    private String title;
    /**
     * The lesson's content lives in these topics, one HTML string each.
     */
    private List<TopicsItem> topics;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<TopicsItem> getTopics() {
        return topics;
    }
}
