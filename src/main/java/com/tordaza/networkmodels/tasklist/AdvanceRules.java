/*
 * Holds one rule entry read from JSON by Gson: lists of behaviour and general rules, three flags,
 * a numeric id and a type string. Nothing in this class writes the fields, so they hold whatever
 * Gson read; absent keys leave the lists and the string null, the flags false and the id 0.
 */
package com.tordaza.networkmodels.tasklist;

import com.google.gson.annotations.SerializedName;
import com.tordaza.networkmodels.tasklist.rule.BehaviourRules;
import com.tordaza.networkmodels.tasklist.rule.GeneralRules;

import java.util.List;

public class AdvanceRules {
    @SerializedName("behaviourRule")
    private List<BehaviourRules> behaviourRules;

    @SerializedName("generalRules")
    private List<GeneralRules> generalRules;

    @SerializedName("isCheckEntryPoint")
    private boolean isCheckEntryPoint;

    @SerializedName("isFunnel")
    private boolean isFunnel;

    @SerializedName("isValid")
    private boolean isValid;

    @SerializedName("rId")
    private int rId;

    @SerializedName("ruleType")
    private String ruleType;

    public List<BehaviourRules> getBehaviourRules() {
        return behaviourRules;
    }

    public List<GeneralRules> getGeneralRules() {
        return generalRules;
    }

    /**
     * Returns the rId field under a longer name.
     */
    public int getRuleId() {
        return rId;
    }

    public String getRuleType() {
        return ruleType;
    }

    public boolean isCheckEntryPoint() {
        return isCheckEntryPoint;
    }

    public boolean isFunnel() {
        return isFunnel;
    }

    public boolean isValid() {
        return isValid;
    }


}
