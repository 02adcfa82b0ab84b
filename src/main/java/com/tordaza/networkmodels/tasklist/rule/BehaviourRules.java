package com.tordaza.networkmodels.tasklist.rule;

import com.google.gson.annotations.SerializedName;

import java.util.List;

// A behaviour rule: an event or screen ("ue_event", "ue_screen") that the session must show.
public class BehaviourRules {
    @SerializedName("bId")
    private int behaviourId;
    @SerializedName("index")
    private int index;
    @SerializedName("type")
    private String type;
    @SerializedName("filterPrimaryList")
    private List<String> filterPrimaryList;
    @SerializedName("filterPrimaryOperation")
    private String filterPrimaryOperation;
    @SerializedName("filterProps")
    private List<FilterProps> filterProps;

    public int getBehaviourId() {
        return behaviourId;
    }

    public int getIndex() {
        return index;
    }

    public String getType() {
        return type;
    }

    public List<String> getFilterPrimaryList() {
        return filterPrimaryList;
    }

    public String getFilterPrimaryOperation() {
        return filterPrimaryOperation;
    }

    public List<FilterProps> getFilterProps() {
        return filterProps;
    }
}
