package com.quabevex.modules.myclasses.models;

import java.util.List;

/**
 * One page of the comments posted in a training's e-room.
 */
public class ERoomCommentsResponse {

    /**
     * The comments of this page, each with its author.
     */
    private List<CommentItem> data;

    public List<CommentItem> getData() {
        return data;
    }
}
