/*
 * Declares an empty marker interface for scroll and fling listeners.
 */
package com.tordaza.detectors;

public interface FlingScrollListener {
}
