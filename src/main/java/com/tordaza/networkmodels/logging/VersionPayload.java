/*
 * Pairs a version key with a platform number for Gson mapping; the constructor fixes platform to
 * 1.
 */
package com.tordaza.networkmodels.logging;

import com.google.gson.annotations.SerializedName;

public final class VersionPayload {
    @SerializedName("versionKey")
    public String versionKey;

    @SerializedName("platform")
    public int platform;

    public VersionPayload(String versionKey) {
        this.versionKey = versionKey;
        this.platform = 1;
    }
}
