package com.tordaza.models.recording.enums;

public enum EventType {
    SINGLE_TAP, DOUBLE_TAP, LONG_PRESS, SCROLL, PINCH, SCREEN, EVENT, APP_LAUNCH, ERROR, EXCEPTION
}
