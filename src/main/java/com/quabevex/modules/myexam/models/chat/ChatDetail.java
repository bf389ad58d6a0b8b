package com.quabevex.modules.myexam.models.chat;

import com.quabevex.modules.myclasses.models.User;

/**
 * One chat message: its HTML content and the user who sent it.
 */
public class ChatDetail {

    private String content;
    private User fromUser;

    /**
     * Returns HTML markup, so show it through an HTML renderer, not as plain text.
     */
    public String getContent() {
        return content;
    }

    public User getFromUser() {
        return fromUser;
    }
}
