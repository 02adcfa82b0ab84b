package com.tordaza.models.recording;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.Window;

import androidx.appcompat.view.WindowCallbackWrapper;

import com.tordaza.detectors.FlingScrollListener;
import com.tordaza.detectors.GestureTracker;
import com.tordaza.detectors.ScaleListener;
import com.tordaza.detectors.TapListener;
import com.tordaza.interfaces.recording.RecordingListener;
import com.tordaza.models.recording.enums.EventType;
import com.tordaza.models.recording.enums.GestureType;
import com.tordaza.services.recording.RecordingManager;

// Wraps an activity window's callback: its touches feed the GestureTracker, whose gestures become the session's events.
public final class UEWindowCallback extends WindowCallbackWrapper implements FlingScrollListener, ScaleListener, TapListener {
    public static boolean isSingleTap;
    public static boolean isDoubleTap;
    public static boolean isLongPress;
    public static boolean isScaling;
    public static boolean isScrolling;
    public static MotionEvent singleTapEvent;
    public static MotionEvent doubleTapEvent;
    public static MotionEvent longPressEvent;
    public static MotionEvent scaleEvent;
    public static MotionEvent scrollStartEvent;
    public static MotionEvent scrollCurrentEvent;
    public static final InteractionState interactionState = new InteractionState();

    public final Window.Callback original;
    public final RecordingListener recordingListener;
    public final GestureTracker gestureTracker;

    public UEWindowCallback(Activity activity, Window.Callback original, RecordingListener recordingListener) {
        super(original);
        this.original = original;
        this.recordingListener = recordingListener;
        this.gestureTracker = new GestureTracker(activity, this, this, this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        gestureTracker.processTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        gestureTracker.handleGenericMotion(event);
        return super.dispatchGenericMotionEvent(event);
    }

    public void handleTapGesture(GestureType type, MotionEvent event, GestureTracker tracker) {
        isSingleTap = isDoubleTap = isLongPress = false;
        record(EventType.valueOf(type.name()), event, tracker.touchedText);
    }

    public void onScrollEnded(GestureTracker tracker) {
        isScrolling = false;
        interactionState.setMotionActive(false);
        record(EventType.SCROLL, scrollStartEvent, "");
    }

    public void onScaleEnded(GestureTracker tracker) {
        isScaling = false;
        interactionState.setMotionActive(false);
        record(EventType.PINCH, scaleEvent, "");
    }

    private void record(EventType type, MotionEvent event, String target) {
        ((RecordingManager) recordingListener).recordGesture(type, event == null ? 0 : event.getX(), event == null ? 0 : event.getY(), target);
    }

    // The user's interaction: the last tap and whether a scroll, fling or pinch is going on.
    public static final class InteractionState {
        public long lastTap;
        public boolean motionActive;

        public synchronized void markTap() {
            lastTap = System.currentTimeMillis();
        }

        public synchronized void setMotionActive(boolean active) {
            motionActive = active;
        }

        public synchronized boolean isMotionActive() {
            return motionActive;
        }
    }
}
