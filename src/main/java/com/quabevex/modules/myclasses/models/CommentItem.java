package com.quabevex.modules.myclasses.models;

/**
 * One e-room comment: its text and the user who posted it.
 */
public class CommentItem {

    /**
     * Unlike the other models, both fields have setters, so a comment can be built in code.
     */
    private String statusText;
    private User user;

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
