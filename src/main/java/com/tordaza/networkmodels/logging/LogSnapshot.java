/*
 * Takes a copy of a LogFields instance: the constructor reads all six values through the static
 * getters into final fields, so later changes to the LogFields object do not show here, and a null
 * argument throws NullPointerException.
 */
package com.tordaza.networkmodels.logging;

public final class LogSnapshot {
    public final String tag;
    public final String message;
    public final String host;
    public final String service;
    public final String timestamp;
    public final String className;

    public LogSnapshot(LogFields logFields) {
        this.tag = LogFields.getTag(logFields);
        this.message = LogFields.getMessage(logFields);
        this.host = LogFields.getHost(logFields);
        this.service = LogFields.getService(logFields);
        this.timestamp = LogFields.getTimestamp(logFields);
        this.className = LogFields.getClassName(logFields);
    }
}
