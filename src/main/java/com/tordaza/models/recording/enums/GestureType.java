package com.tordaza.models.recording.enums;

public enum GestureType {
    SINGLE_TAP, DOUBLE_TAP, LONG_PRESS
}
