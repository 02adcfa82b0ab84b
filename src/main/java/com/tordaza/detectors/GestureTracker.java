/*
 * Turns an activity's touch events into tap, long-press, scroll, fling and pinch notifications for
 * registered window callbacks. processTouchEvent feeds each event to a ScaleGestureDetector and a
 * GestureDetector. Those detectors call back into this object, which updates the inherited event
 * slots and gestureState, writes shared static fields on UEWindowCallback and notifies the
 * listeners. The stored events and state reset only when an up or cancel that follows scrolling or
 * flinging passes through processTouchEvent.
 */
package com.tordaza.detectors;

import android.app.Activity;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.Window;

import com.tordaza.interfaces.recording.RecordingListener;
import com.tordaza.models.recording.UEWindowCallback;
import com.tordaza.models.recording.enums.GestureType;
import com.tordaza.services.recording.RecordingManager;
import com.tordaza.utilities.WindowUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class GestureTracker extends BaseGestureDetector implements GestureListenerRegistry, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, ScaleGestureDetector.OnScaleGestureListener {
    /**
     * The lists are raw, and each callback casts their elements to UEWindowCallback, so any other
     * element type fails with ClassCastException once a gesture fires.
     */
    public final ArrayList scaleListeners;
    public final ArrayList scrollListeners;
    public final ArrayList tapListeners;
    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector gestureDetector;
    /**
     * Holds a tracker only between a down and its up or cancel.
     */
    public VelocityTracker velocityTracker;
    // 0 = idle, 1 = scrolling, 2 = flinging
    public int gestureState;

    /**
     * Returns true when the scale branch is taken and otherwise whatever the gesture detector
     * reports; null input returns false and changes no state.
     */
    public final boolean processTouchEvent(MotionEvent motionEvent) {
        boolean onScale;
        if (motionEvent == null) {
            return false;
        }
        this.currentEvent = motionEvent;
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            this.downEvent = motionEvent;
        }
        boolean onTouchEvent = this.scaleDetector.onTouchEvent(motionEvent);
        // When the scale detector's return value equals its in-progress flag, the event counts as
        // handled by scaling and the gesture detector never sees it.
        if (onTouchEvent == this.scaleDetector.isInProgress()) {
            motionEvent.getPointerCount();
            motionEvent.getDownTime();
            onScale = true;
        } else {
            onScale = getGestureDetector().onTouchEvent(motionEvent);
        }
        // A down starts or resets the velocity tracker, a move adds a sample, and an up or cancel
        // adds the last sample and releases the tracker.
        int actionMasked = motionEvent.getActionMasked();
        if (actionMasked != MotionEvent.ACTION_DOWN) {
            if (actionMasked != MotionEvent.ACTION_UP && actionMasked != MotionEvent.ACTION_CANCEL) {
                if (actionMasked == MotionEvent.ACTION_MOVE) {
                    VelocityTracker tracker = this.velocityTracker;
                    if (tracker != null) {
                        tracker.addMovement(motionEvent);
                    }
                }
            } else {
                // Gesture finished or cancelled: release the velocity tracker
                VelocityTracker velocityTracker = this.velocityTracker;
                if (velocityTracker != null) {
                    velocityTracker.addMovement(motionEvent);
                    this.velocityTracker.computeCurrentVelocity(1000);
                    // The field is nulled because a recycled tracker must not be used again, so
                    // the next down obtains a fresh one.
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
            }
        } else {
            VelocityTracker tracker = this.velocityTracker;
            if (tracker == null) {
                this.velocityTracker = VelocityTracker.obtain();
            } else {
                tracker.clear();
            }
            this.velocityTracker.addMovement(motionEvent);
        }
        boolean moving = this.gestureState == 1 || this.gestureState == 2;
        // With gestureState 1, an up sets it to 0, calls onScrollEnded on each scroll listener and
        // clears all four stored events. An up after a plain tap leaves gestureState at 0 and
        // keeps the events.
        if ((motionEvent.getActionMasked() == MotionEvent.ACTION_UP || motionEvent.getActionMasked() == MotionEvent.ACTION_CANCEL) && moving) {
            boolean wasMoving = this.gestureState == 1 || this.gestureState == 2;
            this.flingEvent = motionEvent;
            if (this.gestureState != 0) {
                this.gestureState = 0;
            }
            if (wasMoving) {
                Iterator it = this.scrollListeners.iterator();
                while (it.hasNext()) {
                    ((UEWindowCallback) it.next()).onScrollEnded(this);
                }
            }
            this.downEvent = null;
            this.scrollEvent = null;
            this.flingEvent = null;
            this.currentEvent = null;
        }
        return onScale;
    }

    public final boolean handleGenericMotion(MotionEvent motionEvent) {
        if (motionEvent == null) {
            return false;
        }
        return gestureDetector.onGenericMotionEvent(motionEvent);
    }

    /**
     * Scans the activity's touchable views for ones that are pressed, selected or hovered and
     * stores their text in touchedText. When several match, the last one in getTouchables order
     * wins; when none match, the earlier text stays.
     */
    public final void captureTouchedText() {
        try {
            Activity activity = (Activity) this.activityRef.get();
            if (activity == null) {
                return;
            }
            Window window = activity.getWindow();
            if (!WindowUtils.isWindowUsable(window)) {
                return;
            }
            for (View view : window.getDecorView().getRootView().getTouchables()) {
                if (view.isPressed() || view.isSelected() || view.isHovered()) {
                    String text = WindowUtils.getViewText(view);
                    // Text longer than 90 characters becomes its first 90 plus "...", so a
                    // 120-character label turns into 93 characters.
                    if (text.length() > 90) {
                        text = text.substring(0, 90) + "...";
                    }
                    this.touchedText = text;
                }
            }
        } catch (Exception exception) {
            // Any failure while reading views is printed and swallowed, so touch handling goes on.
            exception.printStackTrace();
        }
    }

    public final GestureDetector getGestureDetector() {
        return gestureDetector;
    }

    /**
     * For each tap listener, sets the static double-tap flag and event, marks a tap on the shared
     * interaction state while holding that listener's lock, then passes the event to
     * handleTapGesture. Because these fields are static, every listener writes the same ones.
     */
    @Override
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        this.downEvent = motionEvent;
        Iterator it = this.tapListeners.iterator();
        while (it.hasNext()) {
            UEWindowCallback window = (UEWindowCallback) it.next();
            MotionEvent motionEvent2 = this.downEvent;
            UEWindowCallback.isDoubleTap = true;
            UEWindowCallback.doubleTapEvent = motionEvent2;
            synchronized (window) {
                UEWindowCallback.interactionState.markTap();
            }
            window.handleTapGesture(GestureType.DOUBLE_TAP, motionEvent2, this);
        }
        return true;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        // Returning false leaves the down reported as unhandled unless the detector finds a double
        // tap on it.
        this.downEvent = motionEvent;
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        this.downEvent = motionEvent;
        this.flingEvent = motionEvent2;
        if (2 != this.gestureState) {
            this.gestureState = 2;
        }
        Iterator it = this.scrollListeners.iterator();
        while (it.hasNext()) {
            synchronized ((UEWindowCallback) it.next()) {
                UEWindowCallback.interactionState.setMotionActive(true);
            }
        }
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
        // Captures the touched text before notifying, so listeners that receive this tracker can
        // read the pressed view's text.
        this.downEvent = motionEvent;
        captureTouchedText();
        Iterator it = this.tapListeners.iterator();
        while (it.hasNext()) {
            UEWindowCallback window = (UEWindowCallback) it.next();
            MotionEvent motionEvent2 = this.downEvent;
            UEWindowCallback.isLongPress = true;
            UEWindowCallback.longPressEvent = motionEvent2;
            synchronized (window) {
                UEWindowCallback.interactionState.markTap();
            }
            window.handleTapGesture(GestureType.LONG_PRESS, motionEvent2, this);
        }
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        // Factors below 0.1 return false, so ScaleGestureDetector keeps measuring against the last
        // accepted event instead of this one.
        if (scaleGestureDetector.getScaleFactor() < 0.1) {
            return false;
        }
        // The loop casts each element to ScaleListener and then to UEWindowCallback. It sets the
        // static scaling flag and stores the current touch event as the scale event.
        for (ScaleListener scaleListener : (ArrayList<ScaleListener>) this.scaleListeners) {
            UEWindowCallback window = (UEWindowCallback) scaleListener;
            UEWindowCallback.isScaling = true;
            UEWindowCallback.scaleEvent = this.currentEvent;
        }
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        Iterator it = this.scaleListeners.iterator();
        while (it.hasNext()) {
            synchronized ((UEWindowCallback) it.next()) {
                UEWindowCallback.interactionState.setMotionActive(true);
            }
        }
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        Iterator it = this.scaleListeners.iterator();
        while (it.hasNext()) {
            ((UEWindowCallback) it.next()).onScaleEnded(this);
        }
        this.currentEvent = null;
    }

    @Override
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
        if (motionEvent == null || motionEvent2 == null) {
            return false;
        }
        // Scroll callbacks during a pinch are ignored so that two-finger scaling is not also
        // recorded as scrolling.
        if (this.scaleDetector.isInProgress()) {
            return false;
        }
        // First scroll event of this gesture
        if (this.scrollEvent == null) {
            Iterator it = this.scrollListeners.iterator();
            while (it.hasNext()) {
                synchronized ((UEWindowCallback) it.next()) {
                    UEWindowCallback.interactionState.setMotionActive(true);
                }
            }
        }
        this.downEvent = motionEvent;
        this.scrollEvent = motionEvent2;
        if (1 != this.gestureState) {
            this.gestureState = 1;
        }
        // Each scroll listener gets the static scrolling flag and the start and current events.
        // Its recording listener, when present, is told that a scroll happened, and the cast
        // requires that listener to be a RecordingManager.
        Iterator it2 = this.scrollListeners.iterator();
        while (it2.hasNext()) {
            UEWindowCallback window = (UEWindowCallback) it2.next();
            MotionEvent motionEvent3 = this.downEvent;
            UEWindowCallback.isScrolling = true;
            UEWindowCallback.scrollStartEvent = motionEvent3;
            UEWindowCallback.scrollCurrentEvent = this.scrollEvent;
            RecordingListener listener = window.recordingListener;
            if (listener != null) {
                ((RecordingManager) listener).onScrollDetected();
            }
        }
        return true;
    }

    @Override
    public final void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        this.downEvent = motionEvent;
        Iterator it = this.tapListeners.iterator();
        while (it.hasNext()) {
            UEWindowCallback window = (UEWindowCallback) it.next();
            MotionEvent motionEvent2 = this.downEvent;
            UEWindowCallback.isSingleTap = true;
            UEWindowCallback.singleTapEvent = motionEvent2;
            synchronized (window) {
                UEWindowCallback.interactionState.markTap();
            }
            RecordingListener listener = window.recordingListener;
            if (listener != null) {
                ((RecordingManager) listener).onTapDetected();
            }
            window.handleTapGesture(GestureType.SINGLE_TAP, motionEvent2, this);
        }
        return true;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        // Captures the touched text when a tap lifts and returns false.
        captureTouchedText();
        return false;
    }

    public GestureTracker(Activity activity) {
        super(activity);
        Context baseContext = activity.getBaseContext();
        this.scaleDetector = new ScaleGestureDetector(baseContext, this);
        this.gestureDetector = new GestureDetector(baseContext, this);
        this.scrollListeners = new ArrayList();
        this.scaleListeners = new ArrayList();
        this.tapListeners = new ArrayList();
        this.gestureState = 0;
        // Without this listener, onSingleTapConfirmed, onDoubleTap and onDoubleTapEvent would
        // never be called.
        getGestureDetector().setOnDoubleTapListener(this);
    }

    /**
     * Registers one listener of each kind, and each must be a UEWindowCallback because the
     * callbacks cast to it.
     */
    public GestureTracker(Activity activity, FlingScrollListener flingScrollListener, ScaleListener scaleListener, TapListener tapListener) {
        this(activity);
        addScrollListener(flingScrollListener);
        addScaleListener(scaleListener);
        addTapListener(tapListener);
    }
}
