package com.pritavan.ypp.sdk.Modules;

/** The bank's answer to outward-sms-initiation: the SMS to send, where to, and how long to wait for it. */
public class SMSOutwardModules {
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private String Api_status;
        private String Api_status_message;
        private String smsContent;
        private String smsStatusCheckFreq;
        private String outwardSmsWaitTime;
        private String virtualMobileNumber;

        public String getApi_status() {
            return Api_status;
        }

        public String getApi_status_message() {
            return Api_status_message;
        }

        public String getSmsContent() {
            return smsContent;
        }

        /** Seconds between two status checks. */
        public String getSmsStatusCheckFreq() {
            return smsStatusCheckFreq;
        }

        /** Seconds to wait for the SMS in all. */
        public String getOutwardSmsWaitTime() {
            return outwardSmsWaitTime;
        }

        public String getVirtualMobileNumber() {
            return virtualMobileNumber;
        }
    }
}
