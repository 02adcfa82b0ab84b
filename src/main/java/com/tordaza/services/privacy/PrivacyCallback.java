/*
 * Declares no methods; PrivacyManager casts its listener to RecordingState to read the paused
 * state.
 */
package com.tordaza.services.privacy;

public interface PrivacyCallback {
}
