package com.tordaza.models.recording.enums;

public enum RecordMode {
    SCREEN_ONLY
}
