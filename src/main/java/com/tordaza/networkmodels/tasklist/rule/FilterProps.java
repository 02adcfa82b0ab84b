package com.tordaza.networkmodels.tasklist.rule;

import com.google.gson.annotations.SerializedName;

import java.util.List;

// A condition on one property: its name, data type ("number", "date", "text"), operation and values.
public class FilterProps {
    @SerializedName("filterPropName")
    private String filterPropName;
    @SerializedName("filterPropDataType")
    private String filterPropDataType;
    @SerializedName("filterPropOperation")
    private String filterPropOperation;
    @SerializedName("filterPropList")
    private List<String> filterPropList;

    public String getFilterPropName() {
        return filterPropName;
    }

    public String getFilterPropDataType() {
        return filterPropDataType;
    }

    public String getFilterPropOperation() {
        return filterPropOperation;
    }

    public List<String> getFilterPropList() {
        return filterPropList;
    }
}
