package com.pritavan.ypp.sdk.Modules;

import com.google.gson.annotations.SerializedName;

/** The bank's answer to check-sms-status. */
public class StatusModule {
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        @SerializedName("Api_status")
        private String apiStatus;
        @SerializedName("Api_status_message")
        private String apiStatusMessage;
        private String registrationReferenceNumber;

        public String getApiStatus() {
            return apiStatus;
        }

        public String getApiStatusMessage() {
            return apiStatusMessage;
        }

        public String getRegistrationReferenceNumber() {
            return registrationReferenceNumber;
        }
    }
}
