package com.tordaza.models.recording.enums;

public enum RecordingFileType {
    USER_SCREEN_SHOTS, CRASH_LOG, ANR_LOG
}
