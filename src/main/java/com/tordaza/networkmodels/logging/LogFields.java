/*
 * Holds six mutable public string fields for one log entry, read through static getters that take
 * the instance as their argument; LogSnapshot copies them into final fields.
 */
package com.tordaza.networkmodels.logging;

public final class LogFields {
    public String tag;
    public String message;
    public String host;
    public String service;
    public String timestamp;
    public String className;

    // Getters
    public static String getTag(LogFields fields) {
        // Each static getter dereferences its argument, so passing null throws
        // NullPointerException.
        return fields.tag;
    }

    public static String getMessage(LogFields fields) {
        return fields.message;
    }

    public static String getHost(LogFields fields) {
        return fields.host;
    }

    public static String getService(LogFields fields) {
        return fields.service;
    }

    public static String getTimestamp(LogFields fields) {
        return fields.timestamp;
    }

    public static String getClassName(LogFields fields) {
        return fields.className;
    }
}
