package com.tordaza.models.recording.enums;

public enum VideoQuality {
    LOW, MEDIUM, HIGH
}
