package com.tordaza.networkmodels.tasklist.rule;

import com.google.gson.annotations.SerializedName;

import java.util.List;

// A general rule on the session: user id, user property, response time, launch time, crash or ANR.
public class GeneralRules {
    @SerializedName("type")
    private String type;
    @SerializedName("filterPrimaryList")
    private List<String> filterPrimaryList;
    @SerializedName("filterPrimaryOperation")
    private String filterPrimaryOperation;
    @SerializedName("filterProps")
    private FilterProps[] filterProps;
    @SerializedName("filterRange")
    private FilterRange filterRange;

    public String getType() {
        return type;
    }

    public List<String> getFilterPrimaryList() {
        return filterPrimaryList;
    }

    public String getFilterPrimaryOperation() {
        return filterPrimaryOperation;
    }

    public FilterProps[] getFilterProps() {
        return filterProps;
    }

    public FilterRange getFilterRange() {
        return filterRange;
    }
}
