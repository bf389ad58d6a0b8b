/*
 * Carries a reply made of a count and a list of ScheduleResponse items, filled and read through
 * plain accessors. Nothing ties total to the list's size, and toString wraps each value in single
 * quotes.
 */
package com.quabevex.modules.classsearch.models;

import java.util.List;

public class ScheduleDataResponse {

    private int total;
    private List<ScheduleResponse> data;

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    public void setData(List<ScheduleResponse> data) {
        this.data = data;
    }

    public List<ScheduleResponse> getData() {
        return data;
    }

    @Override
    public String toString() {
        return
                "ScheduleDataResponse{" +
                        "total = '" + total + '\'' +
                        ",data = '" + data + '\'' +
                        "}";
    }
}
