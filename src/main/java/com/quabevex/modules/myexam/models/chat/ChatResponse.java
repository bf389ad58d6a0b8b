/*
 * Holds a total count and a list of ChatDetail entries as a plain bean with getters, setters and a
 * string form; data stays null until setData is called.
 */
package com.quabevex.modules.myexam.models.chat;

import java.util.List;

public class ChatResponse {

    private int total;
    private List<ChatDetail> data = null;

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    public void setData(List<ChatDetail> data) {
        this.data = data;
    }

    public List<ChatDetail> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ChatResponse{total = '" + total + '\'' + ",data = '" + data + '\'' + "}";
    }

}
