package com.tordaza.services.recording;

public interface RecordingState {
    // No frame is taken while paused.
    boolean isPaused();

    // A user gesture (scroll, fling, pinch) is in progress.
    boolean isActive();
}
