/*
 * Holds the state that gesture detectors share: a weak reference to the owning activity, the
 * latest motion events by role, and the last captured touched text.
 */
package com.tordaza.detectors;

import android.app.Activity;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;

public abstract class BaseGestureDetector implements GestureSource {
    public final WeakReference activityRef;
    public MotionEvent currentEvent;
    public MotionEvent downEvent;
    public MotionEvent scrollEvent;
    public MotionEvent flingEvent;
    public String touchedText;

    /**
     * Each event slot starts null until touch handling fills it.
     */
    public BaseGestureDetector(Activity activity) {
        this.activityRef = new WeakReference(activity);
        this.touchedText = "";
        this.currentEvent = null;
        this.downEvent = null;
        this.scrollEvent = null;
        this.flingEvent = null;
    }

}
