package com.quabevex.modules.digitalclasses.models;

import java.util.List;

/**
 * One page of the modules of a digital course.
 */
public class DCDetailDataResponse {

    /**
     * The modules of this page, each with its lessons.
     */
    private List<DCDetailResponse> data;

    public List<DCDetailResponse> getData() {
        return data;
    }
}
