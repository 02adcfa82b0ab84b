package com.tordaza.models.recording.enums;

public enum EventOrigin {
    USER, APP
}
