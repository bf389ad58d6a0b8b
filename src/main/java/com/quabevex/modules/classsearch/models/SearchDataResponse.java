/*
 * Carries a reply made of a count and a list of SearchResponse items, set and read through plain
 * accessors. total is stored separately and is never checked against the list's size; toString
 * quotes both values.
 */
package com.quabevex.modules.classsearch.models;

import java.util.List;

public class SearchDataResponse {

    private int total;
    private List<SearchResponse> data;

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    public void setData(List<SearchResponse> data) {
        this.data = data;
    }

    public List<SearchResponse> getData() {
        return data;
    }

    @Override
    public String toString() {
        return
                "SearchDataResponse{" +
                        "total = '" + total + '\'' +
                        ",data = '" + data + '\'' +
                        "}";
    }
}
