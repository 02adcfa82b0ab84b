/*
 * Carries a remote configuration parsed by Gson as strings, flags, ints, a rule list and two
 * nested objects. The public no-arg constructor lets Gson run the field initializers, so keys
 * missing from the JSON keep those defaults instead of Java's zero values. Getters only read;
 * nothing here writes a field after construction.
 */
package com.tordaza.networkmodels.tasklist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppConfig {
    /**
     * TIMEOUT is a mutable static shared by every instance, and Gson skips static fields by
     * default, so parsing never changes it.
     */
    public static long TIMEOUT = 7200000L;

    @SerializedName("advanceRules")
    @Expose
    private List<AdvanceRules> advanceRules;

    @SerializedName("captureType")
    @Expose
    private String captureType;

    @SerializedName("conditionalCaptureStatus")
    @Expose
    private boolean conditionalCaptureStatus;

    @SerializedName("ddk")
    private String ddk;

    @SerializedName("frameCapture")
    private boolean frameCapture;

    /**
     * The Java field iv is read from the JSON key vc and returned by getIv.
     */
    @SerializedName("vc")
    @Expose
    private String iv;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("recordingEnabled")
    @Expose
    private boolean recordingEnabled;

    @SerializedName("sdkTaskConditionDTO")
    @Expose
    private SdkTaskConditionDTO sdkTaskConditionDTO;

    /**
     * secKey is read from the JSON key sc.
     */
    @SerializedName("sc")
    @Expose
    private String secKey;

    @SerializedName("st")
    @Expose
    private String st;

    @SerializedName("stb")
    @Expose
    private String stb;

    @SerializedName("sti")
    private int sti;

    @SerializedName("thirdPartyClientDTO")
    @Expose
    private ThirdPartyClientDTO thirdPartyClientDTO;

    @SerializedName("videoColor")
    @Expose
    private int videoColor;

    @SerializedName("videoQuality")
    @Expose
    private int videoQuality;

    /**
     * These three flags default to true, so an absent key enables them; only an explicit false in
     * the JSON turns one off.
     */
    @SerializedName("autoMasking")
    @Expose
    private boolean autoMasking = true;
    @SerializedName("aRE")
    @Expose
    private boolean autoReadEvent = true;
    @SerializedName("aRTP")
    @Expose
    private boolean autoReadThirdPartyEvent = true;
    @SerializedName("sendEventFile")
    @Expose
    private boolean sendEventFile = false;

    @SerializedName("userInactivityPause")
    @Expose
    private int userInactivityPause = 0;

    @SerializedName("minVisitDuration")
    @Expose
    private int minVisitDuration = 0;

    @SerializedName("onDemand")
    private boolean onDemand = false;

    /**
     * Defaults used when the JSON omits these keys: 3 visits, 7 for expiry and 50 for storage,
     * held as raw ints with no unit attached in this class.
     */
    @SerializedName("maxOnDemandVisits")
    private int maxOnDemandVisits = 3;

    @SerializedName("expiryTimeOnDemand")
    private int expiryTimeOnDemand = 7;

    @SerializedName("maxOnDemandStorage")
    private int maxOnDemandStorage = 50;

    @SerializedName("sendLocalSessions")
    private boolean sendLocalSessions = false;

    public AppConfig() {
    }

    public List<AdvanceRules> getAdvanceRules() {
        return advanceRules;
    }

    public String getCaptureType() {
        return captureType;
    }

    /**
     * Named get rather than is, unlike the other boolean getters.
     */
    public boolean getConditionalCaptureStatus() {
        return conditionalCaptureStatus;
    }

    public String getDdk() {
        return ddk;
    }

    public int getExpiryTimeOnDemand() {
        return expiryTimeOnDemand;
    }

    public String getIv() {
        return iv;
    }

    /**
     * Returns maxOnDemandVisits; the getter name differs from both the field and the JSON key.
     */
    public int getMaximumNumberOfSessionsOnDemand() {
        return maxOnDemandVisits;
    }

    /**
     * Returns maxOnDemandStorage under a longer name.
     */
    public int getMaximumStorageToBeUsedForOnDemand() {
        return maxOnDemandStorage;
    }

    public String getMessage() {
        return message;
    }

    public int getMinVisitDuration() {
        return minVisitDuration;
    }

    public SdkTaskConditionDTO getSdkTaskConditionDTO() {
        return sdkTaskConditionDTO;
    }

    public String getSecKey() {
        return secKey;
    }

    public String getSt() {
        return st;
    }

    public String getStb() {
        return stb;
    }

    public int getSti() {
        return sti;
    }

    public ThirdPartyClientDTO getThirdPartyClientDTO() {
        return thirdPartyClientDTO;
    }

    public int getUserInactivityPause() {
        return userInactivityPause;
    }

    public int getVideoColor() {
        return videoColor;
    }

    public int getVideoQuality() {
        return videoQuality;
    }

    public boolean isAutoMasking() {
        return autoMasking;
    }

    public boolean isAutoReadEvent() {
        return autoReadEvent;
    }

    public boolean isAutoReadThirdPartyEvent() {
        return autoReadThirdPartyEvent;
    }

    public boolean isFrameCapture() {
        return frameCapture;
    }

    public boolean isOnDemand() {
        return onDemand;
    }

    public boolean isRecordingEnabled() {
        return recordingEnabled;
    }

    public boolean isSendEventFile() {
        return sendEventFile;
    }

    public boolean isSendLocalSessions() {
        return sendLocalSessions;
    }
}
