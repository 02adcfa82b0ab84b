package com.tordaza.networkmodels.tasklist.rule;

import com.google.gson.annotations.SerializedName;

// A condition on a duration in seconds: an operation and one or two bounds.
public class FilterRange {
    @SerializedName("filterPropOne")
    private String filterPropOne;
    @SerializedName("filterPropTwo")
    private String filterPropTwo;
    @SerializedName("filterPropOperation")
    private String filterPropOperation;

    public String getFilterPropOne() {
        return filterPropOne;
    }

    public String getFilterPropTwo() {
        return filterPropTwo;
    }

    public String getFilterPropOperation() {
        return filterPropOperation;
    }
}
