/*
 * Holds condition lists from a remote configuration, mapped by Gson from JSON keys. Several
 * conditions come in two shapes: an untyped List<Object> (event, message, screen, tag, userid) and
 * a parallel List<String> under a plural key (events, messages, screens, tags, userIds);
 * apisresponsetime, appLaunchTime and userproperty have only the untyped form. Getters return the
 * stored lists themselves, so callers share them and can change them.
 */
package com.tordaza.networkmodels.tasklist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tordaza.networkmodels.tasklist.segment.RageConfig;

import java.util.List;

public class SdkTaskConditionDTO {
    /**
     * With Gson, elements of a List<Object> arrive as generic values: JSON objects become maps,
     * numbers become Double and strings stay String, so callers must check types before use.
     */
    @SerializedName("apisresponsetime")
    @Expose
    private List<Object> apiResponseTimeList;

    @SerializedName("appLaunchTime")
    @Expose
    private List<Object> appLaunchTimeList;

    /**
     * A plain boolean, false when the key is absent.
     */
    @SerializedName("crashOrAnr")
    @Expose
    private boolean crashOrAnr;

    @SerializedName("event")
    @Expose
    private List<Object> eventList;

    @SerializedName("events")
    @Expose
    private List<String> events;

    @SerializedName("message")
    @Expose
    private List<Object> messageList;

    @SerializedName("messages")
    @Expose
    private List<String> messages;

    @SerializedName("rage")
    @Expose
    private RageConfig rage;

    @SerializedName("screen")
    @Expose
    private List<Object> screenList;

    @SerializedName("screens")
    @Expose
    private List<String> screens;

    @SerializedName("tag")
    @Expose
    private List<Object> tagList;

    @SerializedName("tags")
    @Expose
    private List<String> tags;

    @SerializedName("userid")
    @Expose
    private List<Object> userIdList;

    @SerializedName("userIds")
    @Expose
    private List<String> userIds;

    @SerializedName("userproperty")
    @Expose
    private List<Object> userPropertyList;

    /**
     * Gson fills the fields after this constructor runs; any key missing from the JSON leaves its
     * list null, not empty.
     */
    public SdkTaskConditionDTO() {
    }

    public List<Object> getApiResponseTimeList() {
        return apiResponseTimeList;
    }

    public List<Object> getAppLaunchTimeList() {
        return appLaunchTimeList;
    }

    public List<Object> getEventList() {
        return eventList;
    }

    public List<String> getEvents() {
        return events;
    }

    public List<Object> getMessageList() {
        return messageList;
    }

    public List<String> getMessages() {
        return messages;
    }

    public RageConfig getRage() {
        return null;
    }

    public List<Object> getScreenList() {
        return screenList;
    }

    public List<String> getScreens() {
        return screens;
    }

    public List<Object> getTagList() {
        return tagList;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<Object> getUserIdList() {
        return userIdList;
    }

    public List<String> getUserIds() {
        return userIds;
    }

    public List<Object> getUserPropertyList() {
        return userPropertyList;
    }

    public boolean isCrashOrAnr() {
        return crashOrAnr;
    }
}
