/*
 * Builds one log entry for JSON output through Gson, each field marked @Expose and renamed by
 * @SerializedName. The constructor fills eight fields from its arguments and fixes service itself.
 */
package com.tordaza.networkmodels.logging;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class LogRecord {
    @SerializedName("hostname")
    @Expose
    private String hostname;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("service")
    @Expose
    private String service;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("timestamp")
    @Expose
    private String timestamp;

    @SerializedName("className")
    @Expose
    private String className;

    /**
     * Field initializers run before the constructor body, so every record built through the
     * constructor carries these source and tag values; the constructor never sets them.
     */
    @SerializedName("ddsource")
    @Expose
    private String source = "android";

    @SerializedName("ddtags")
    @Expose
    private String tags = "VendorLogs";

    @SerializedName("session_id")
    @Expose
    private String sessionId;

    @SerializedName("version_key")
    @Expose
    private String versionKey;

    @SerializedName("user_id")
    @Expose
    private String userId;

    public LogRecord(String hostname, String message, String status, String timestamp, String className, String sessionId, String versionKey, String userId) {
        this.hostname = hostname;
        this.message = message;
        // service is not a parameter, so every record gets this same constant.
        this.service = "vendor-android-sdk-observability";
        this.status = status;
        this.timestamp = timestamp;
        this.className = className;
        this.sessionId = sessionId;
        this.versionKey = versionKey;
        this.userId = userId;
    }
}
