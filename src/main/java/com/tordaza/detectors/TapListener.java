/*
 * Declares an empty marker interface for tap gesture listeners.
 */
package com.tordaza.detectors;

public interface TapListener {
}
