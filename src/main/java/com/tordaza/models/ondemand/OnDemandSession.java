package com.tordaza.models.ondemand;

import com.google.gson.annotations.SerializedName;

// A stored on-demand session as the config request reports it.
public final class OnDemandSession {
    @SerializedName("userIdentifier")
    public final String userIdentifier;
    @SerializedName("fileSize")
    public final long fileSize;
    @SerializedName("dateAdded")
    public final long dateAdded;
    @SerializedName("discardReason")
    public final String discardReason;

    public OnDemandSession(String userIdentifier, long fileSize, long dateAdded, String discardReason) {
        this.userIdentifier = userIdentifier;
        this.fileSize = fileSize;
        this.dateAdded = dateAdded;
        this.discardReason = discardReason;
    }
}
