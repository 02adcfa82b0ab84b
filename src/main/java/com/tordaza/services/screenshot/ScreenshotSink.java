/*
 * Declares no methods; ScreenshotRenderer casts its sink to RecordingState and RecordingSink.
 */
package com.tordaza.services.screenshot;

public interface ScreenshotSink {
}
