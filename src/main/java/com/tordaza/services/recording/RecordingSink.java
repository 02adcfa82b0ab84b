package com.tordaza.services.recording;

import com.tordaza.services.screenshot.ScreenshotPayload;

public interface RecordingSink {
    void deliver(ScreenshotPayload payload);
}
