/*
 * Holds one page of study-buddy results as a total count and a list of entries, with plain
 * accessors and a toString that prints both values.
 */
package com.quabevex.modules.community.models;

import java.util.List;

public class StudyBuddyDataResponse {

    private int total;

    private List<StudyBuddyResponse> data;

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    public void setData(List<StudyBuddyResponse> data) {
        this.data = data;
    }

    public List<StudyBuddyResponse> getData() {
        return data;
    }

    @Override
    public String toString() {
        return
                "StudyBuddyDataResponse{" +
                        "total = '" + total + '\'' +
                        ",data = '" + data + '\'' +
                        "}";
    }
}
