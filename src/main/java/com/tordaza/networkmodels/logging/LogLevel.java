/*
 * Five log levels; declaration order sets their ordinal() and compareTo results.
 */
package com.tordaza.networkmodels.logging;

public enum LogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR
}
