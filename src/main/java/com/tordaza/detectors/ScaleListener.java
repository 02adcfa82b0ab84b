/*
 * Declares an empty marker interface for scale gesture listeners.
 */
package com.tordaza.detectors;

public interface ScaleListener {

}
