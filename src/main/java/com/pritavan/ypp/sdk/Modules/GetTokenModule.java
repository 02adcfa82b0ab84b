package com.pritavan.ypp.sdk.Modules;

/** The bank's answer to get-token and de-register. */
public class GetTokenModule {
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private String Api_status;
        private String Api_status_message;
        private String deviceToken;
        private String yppReferenceNumber;

        public String getApi_status() {
            return Api_status;
        }

        public String getApi_status_message() {
            return Api_status_message;
        }

        public String getDeviceToken() {
            return deviceToken;
        }

        public String getYppReferenceNumber() {
            return yppReferenceNumber;
        }
    }
}
