/*
 * Declares no members; the final class holds no constants.
 */
package com.tordaza.services.screenshot;

public final class ScreenshotConstants {
}
