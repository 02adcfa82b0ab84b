/*
 * Provides listener registration as default methods that cast the implementer to GestureTracker
 * and append to its lists, so only a GestureTracker can use them.
 */
package com.tordaza.detectors;

public interface GestureListenerRegistry extends GestureSource {
    default void addTapListener(TapListener tapListener) {
        ((GestureTracker) this).tapListeners.add(tapListener);
    }

    default void addScaleListener(ScaleListener scaleListener) {
        ((GestureTracker) this).scaleListeners.add(scaleListener);
    }

    default void addScrollListener(FlingScrollListener flingScrollListener) {
        ((GestureTracker) this).scrollListeners.add(flingScrollListener);
    }
}
