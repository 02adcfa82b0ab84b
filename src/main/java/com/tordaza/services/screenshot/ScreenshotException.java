/*
 * Unchecked exception the renderer throws and then logs to abandon a frame.
 */
package com.tordaza.services.screenshot;

public final class ScreenshotException extends RuntimeException {
    public ScreenshotException(String message) {
        super(message);
    }
}
