package com.quabevex.modules.digitalclasses.models;

/**
 * One topic of a lesson; content is HTML.
 */
public class TopicsItem {

    /**
     * HTML, which ViewClassActivity renders with HtmlTextView.
     */
    private String content;

    public String getContent() {
        return content;
    }
}
