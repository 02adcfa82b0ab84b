/*
 * Holds one boolean per third-party client, each mapped from a JSON key by Gson and read through
 * an is-getter. None of the fields carries @Expose, absent keys read as false, and nothing here
 * writes a field after parsing.
 */
package com.tordaza.networkmodels.tasklist;

import com.google.gson.annotations.SerializedName;

public class ThirdPartyClientDTO {
    @SerializedName("amplitude")
    private boolean amplitude;

    @SerializedName("appsFlyer")
    private boolean appsFlyer;

    @SerializedName("apptimize")
    private boolean apptimize;

    @SerializedName("cleverTap")
    private boolean cleverTap;

    /**
     * The Java names of this field and the next are shorter than their JSON keys, so match server
     * data by the key, not the field name.
     */
    @SerializedName("firebaseCrashlytics")
    private boolean crashlytics;

    @SerializedName("firebaseGoogleAnalytics")
    private boolean googleAnalytics;

    @SerializedName("googleAnalytics360")
    private boolean googleAnalytics360;

    @SerializedName("mixpanel")
    private boolean mixpanel;

    @SerializedName("moEngage")
    private boolean moEngage;

    @SerializedName("otherThirdParty")
    private boolean otherThirdParty;

    /**
     * Gson uses this no-arg constructor; with no initializers, every flag starts false.
     */
    public ThirdPartyClientDTO() {
    }

    public boolean isAmplitude() {
        return amplitude;
    }

    public boolean isAppsFlyer() {
        return appsFlyer;
    }

    public boolean isApptimize() {
        return apptimize;
    }

    public boolean isCleverTap() {
        return cleverTap;
    }

    public boolean isCrashlytics() {
        return crashlytics;
    }

    public boolean isGoogleAnalytics() {
        return googleAnalytics;
    }

    public boolean isGoogleAnalytics360() {
        return googleAnalytics360;
    }

    public boolean isMixpanel() {
        return mixpanel;
    }

    public boolean isMoEngage() {
        return moEngage;
    }

    public boolean isOtherThirdParty() {
        return otherThirdParty;
    }
}
