/*
 * Builds masked screenshots of an activity window at a third of its size and hands them to the
 * sink. captureWindow allocates the reduced bitmap, and pixelCopyWindow asks PixelCopy to fill it,
 * with the callback reaching onPixelCopyResult on the render thread. From there an activity web
 * popup, if present, is drawn in through processWebView and renderWebView. drawMasksAndDeliver
 * then blacks out the activity overlays and either delivers the frame or, when a dialog has
 * bounds, has applyDimming and drawMaskedRegions dim the frame and compose the dialog with its own
 * overlays. Most failures are thrown as ScreenshotException and logged by an enclosing catch.
 */
package com.tordaza.services.screenshot;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.util.Log;
import android.view.PixelCopy;
import android.view.View;
import android.view.Window;

import com.tordaza.external.displaycrawler.internal.model.capture.PopupCaptureModel;
import com.tordaza.services.recording.RecordingSink;
import com.tordaza.services.recording.RecordingState;
import com.tordaza.services.specification.OverlaySpecs;
import com.tordaza.services.specification.ScaledRect;
import com.tordaza.services.specification.SpecificationInfo;
import com.tordaza.utilities.HandlerProvider;
import com.tordaza.utilities.WindowUtils;

public final class ScreenshotRenderer implements HandlerProvider {
    public final Handler mainHandler;
    public final Handler renderHandler;
    /**
     * A 1x1 black bitmap stretched over each overlay rectangle to black it out; release recycles
     * it.
     */
    public final Bitmap blankBitmap;
    public final ScreenshotSink sink;
    /**
     * Started in the constructor; PixelCopy callbacks and the masking steps run on its looper.
     */
    public final HandlerThread renderThread = new HandlerThread("com.tordaza.sdk.queue.render", Process.THREAD_PRIORITY_FOREGROUND);

    public ScreenshotRenderer(ScreenshotSink listener) {
        this.renderThread.start();
        this.renderHandler = new Handler(this.renderThread.getLooper());
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.blankBitmap = createBlankBitmap();
        this.sink = listener;
    }

    /**
     * Renders the view with draw into a new ARGB_8888 bitmap sized to its screen bounds. Returns
     * null for a null target, a missing view, or zero width or height.
     */
    public static Bitmap captureViewBitmap(final ScreenshotTarget specificationModel) {
        if (specificationModel == null) {
            return null;
        }

        View view = specificationModel.getView();
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }

        final Rect bounds = specificationModel.getScreenBounds();
        final Bitmap bitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        canvas.save();
        view.draw(canvas);
        canvas.restore();
        return bitmap;
    }

    /**
     * Null and already recycled bitmaps are skipped, and any exception from recycle is logged
     * instead of thrown.
     */
    public static void recycleSafely(final Bitmap bitmap) {
        Runnable recycleTask = () -> {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        };
        try {
            recycleTask.run();
        } catch (Exception e) {
            logError(e, e.getMessage());
        }
    }

    // The screenshot is kept at a third of the screen size.
    public static void drawScaledBitmap(final Bitmap targetBitmap, final Bitmap srcBitmap, final Rect rect) {
        // The source must be mutable and not recycled, otherwise the frame is abandoned with
        // ScreenshotException.
        if (!srcBitmap.isMutable() || srcBitmap.isRecycled()) {
            throw new ScreenshotException("Can't make a screenshot because of a bad bitmap");
        }

        // Screen coordinates map onto the third-size frame by integer division; for example, rect
        // (30, 60, 330, 661) becomes (10, 20, 110, 220).
        final Rect scaledRect = new Rect(rect.left / 3, rect.top / 3, rect.right / 3, rect.bottom / 3);

        if (srcBitmap.isRecycled() || !srcBitmap.isMutable())
            throw new ScreenshotException("Can't make a screenshot because of a bad bitmap");

        // The source is shrunk by the same factor with no filtering, then stretched into the
        // scaled rect, so the draw absorbs any rounding mismatch.
        final Bitmap scaledBitmap = Bitmap.createScaledBitmap(srcBitmap, srcBitmap.getWidth() / 3, srcBitmap.getHeight() / 3, false);
        final Canvas canvas = new Canvas(targetBitmap);
        canvas.drawBitmap(scaledBitmap, null, scaledRect, null);
    }

    public static void logError(Throwable throwable, String message) {
        // Appends the stack trace and logs at INFO level.
        String finalMessage = message + "\n" + Log.getStackTraceString(throwable);
        Log.println(Log.INFO, "a", finalMessage);
    }

    public static Bitmap createBlankBitmap() {
        // RGB_565 has no alpha channel, so the erased pixel is opaque black.
        final Bitmap bmp = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
        bmp.eraseColor(Color.BLACK);
        return bmp;
    }

    public static void runSafely(Runnable task) {
        // Exceptions are logged and swallowed; Errors still propagate.
        try {
            task.run();
        } catch (Exception e) {
            logError(e, e.getMessage());
        }
    }

    public final void release() {
        // Pending work on both handlers is dropped before the thread quits. After that the render
        // looper runs no posted tasks, so the renderer can't be reused.
        this.mainHandler.removeCallbacksAndMessages(null);
        this.renderHandler.removeCallbacksAndMessages(null);
        if (this.renderThread != null) {
            this.renderThread.quit();
        }
        if (blankBitmap != null && !this.blankBitmap.isRecycled()) {
            this.blankBitmap.recycle();
        }
    }
    public final void drawMaskedRegions(final Bitmap flatScreen, final Bitmap activityScreen, final ScreenshotTarget activitySpec, SpecificationInfo info) {
        // applyDimming calls this with the dialog's bitmap and target. The dialog image is scaled
        // onto the frame at its bounds, and its overlays are then blacked out on top.
        drawScaledBitmap(flatScreen, activityScreen, activitySpec.getScreenBounds());
        if (!flatScreen.isMutable() || flatScreen.isRecycled()) {
            throw new ScreenshotException("Can't make a screenshot because of a bad bitmap");
        }
        final ScreenshotTarget dialogSpec = info.specification.dialogSpec;
        final Canvas canvas = new Canvas(flatScreen);
        canvas.save();
        for (final ScaledRect scaledRect : dialogSpec.getOverlays()) {
            // Overlay bounds are drawn as given, without dividing by three as the dialog image is.
            canvas.drawBitmap(blankBitmap, null, scaledRect.bounds, null);
        }
        canvas.restore();
        deliverFrame(flatScreen, info);
    }

    public final void applyDimming(final Bitmap flatScreen, SpecificationInfo info) {
        final ScreenshotTarget spec = info.specification.dialogSpec;
        // The dim is drawn only for a positive alpha; for example, 0.5 gives drawARGB an alpha of
        // (int) 127.5 = 127 over the whole frame.
        boolean hasDim = spec.getDimAlpha() > 0.0;

        final Canvas canvas = new Canvas(flatScreen);
        final float dimAlpha = spec.getDimAlpha();

        if (hasDim) {
            canvas.save();
            canvas.drawARGB((int) (dimAlpha * 255), 0, 0, 0);
            canvas.restore();
        }

        if (!flatScreen.isMutable() || flatScreen.isRecycled()) {
            throw new ScreenshotException("Can't make a screenshot because of a bad bitmap");
        }

        // The dialog view is drawn through runOnHandler, and composition then returns to the
        // render thread. Exceptions and Errors are logged, and the frame is not delivered.
        runOnHandler(() -> {
            try {
                Bitmap activityScreen = captureViewBitmap(spec);
                runOnRenderThread(() -> drawMaskedRegions(flatScreen, activityScreen, spec, info));
            } catch (final Exception | Error e) {
                logError(e, "Nimbus : oASC-rouit: -> " + e.getMessage());
            }
        });
    }

    public final void renderWebView(final PopupCaptureModel model, final Bitmap flatScreen, SpecificationInfo info) {
        try {
            // generateViewBitmap receives the main handler, and its bitmap must be mutable and not
            // recycled, or the frame is dropped.
            final Bitmap webScreen = model.generateViewBitmap(mainHandler);
            if (webScreen == null || !webScreen.isMutable() || webScreen.isRecycled()) {
                throw new ScreenshotException("Can't make a screenshot because of a bad bitmap");
            }

            runOnRenderThread(() -> {
                // A mutable copy is made on the render thread. Below API 33 the original is
                // recycled right after copying; from API 33 on it is left alone.
                final Bitmap mutableDrawnBitmap = webScreen.copy(webScreen.getConfig(), true);

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    if (!webScreen.isRecycled()) {
                        webScreen.recycle();
                    }
                }

                // The web image goes to its original rect, scaled by a third, before the activity
                // masks are drawn over it.
                drawScaledBitmap(flatScreen, mutableDrawnBitmap, model.getOriginalRect());
                recycleSafely(mutableDrawnBitmap);
                drawMasksAndDeliver(flatScreen, info);
            });
        } catch (final Exception | Error e) {
            logError(e, "Nimbus : oASC-rouit: -> " + e.getMessage());
        }
    }

    public final void captureWindow(SpecificationInfo info, Activity activity) {
        final Window window = activity.getWindow();
        // Windows that WindowUtils rejects are skipped without logging.
        if (!WindowUtils.isCapturable(window)) {
            return;
        }

        Bitmap bitmap = null;
        try {
            Rect windowFrame = info.windowRect;
            // The frame is a third of the window, so 1080x2400 gives 360x800. A side under 3
            // pixels gives zero, which createBitmap rejects and the catch logs.
            bitmap = Bitmap.createBitmap(windowFrame.width() / 3, windowFrame.height() / 3, Bitmap.Config.ARGB_8888);

            if (bitmap == null || !bitmap.isMutable() || bitmap.isRecycled()) {
                throw new ScreenshotException("Can't make a screenshot because of a bad bitmap");
            }
            pixelCopyWindow(info, window, bitmap);
        } catch (Exception e) {
            logError(e, "Nimbus : SC -> " + e.getMessage());
            recycleSafely(bitmap);
        }
    }

    public final void pixelCopyWindow(final SpecificationInfo info, final Window window, final Bitmap bitmap) {
        try {
            // PixelCopy.request for a Window needs API 26 (O), so on older devices every frame
            // stops here.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                throw new ScreenshotException("PixelCopy not supported on this API version");
            }

            View decorView = window.getDecorView();
            // A decor view with no size or not VISIBLE counts as not yet rendered, and the frame
            // is skipped.
            if (decorView.getWidth() <= 0 || decorView.getHeight() <= 0 || decorView.getVisibility() != View.VISIBLE) {
                throw new ScreenshotException("Can't make a screenshot because the view has not been rendered yet");
            }

            try {
                // The sink must also implement RecordingState; while it reports paused, no copy is
                // requested.
                if(((RecordingState) sink).isPaused()){
                    throw new ScreenshotException("Can't make a screenshot because of privacy issues, SKIPPING FRAME");
                }
                if (!bitmap.isMutable() || bitmap.isRecycled()) {
                    throw new ScreenshotException("Can't make a screenshot because of a bad bitmap");
                }
                // The copy completes asynchronously, and its callback runs on the render thread.
                // Any failure there, including a non-success result, recycles the bitmap.
                PixelCopy.request(window, bitmap, copyResult -> {
                    try {
                        onPixelCopyResult(bitmap, info, copyResult);
                    } catch (Exception e) {
                        logError(e, "Nimbus : SC -> " + e.getMessage());
                        recycleSafely(bitmap);
                    }
                }, renderHandler);
            } catch (Exception e) {
                // Each catch logs and recycles the bitmap, so the caller's bitmap is gone after
                // any failure here.
                logError(e, "Nimbus : SC -> " + e.getMessage());
                recycleSafely(bitmap);
            }
        } catch (Exception e) {
            logError(e, "Nimbus : SC -> " + e.getMessage());
            recycleSafely(bitmap);
        }
    }


    public final void onPixelCopyResult(final Bitmap flatScreen, SpecificationInfo info, int copyResult) {
        // A non-success code throws; the PixelCopy callback catches it, logs it and recycles the
        // bitmap.
        if (copyResult != PixelCopy.SUCCESS) {
            throw new ScreenshotException("PixelCopy failed, result code = " + copyResult);
        }

        if (flatScreen == null || !flatScreen.isMutable() || flatScreen.isRecycled()) {
            throw new ScreenshotException("Can't make a screenshot because of a bad bitmap");
        }

        OverlaySpecs spec = info.specification;
        // A web popup model on the activity target goes through processWebView first; otherwise
        // masking starts directly.
        if (spec.activitySpec.getWebModel() != null) {
            processWebView(flatScreen, info);
        } else {
            drawMasksAndDeliver(flatScreen, info);
        }
    }

    public final void processWebView(final Bitmap flatScreen, SpecificationInfo info) {
        final OverlaySpecs spec = info.specification;
        final PopupCaptureModel model = spec.activitySpec.getWebModel();

        if (flatScreen == null || !flatScreen.isMutable() || flatScreen.isRecycled()) {
            throw new ScreenshotException("Can't make a screenshot because of a bad bitmap");
        }

        // Bitmap generation is scheduled through runOnHandler, and renderWebView then posts
        // composition back to the render thread.
        runOnHandler(() -> renderWebView(model, flatScreen, info));
    }

    public final void drawMasksAndDeliver(final Bitmap flatScreen, SpecificationInfo info) {
        if (flatScreen == null || !flatScreen.isMutable() || flatScreen.isRecycled()) {
            throw new ScreenshotException("Can't make a screenshot because of a bad bitmap");
        }
        OverlaySpecs spec = info.specification;
        final ScreenshotTarget activityModel = spec.activitySpec;
        final Canvas canvas = new Canvas(flatScreen);

        canvas.save();
        // Activity overlays are blacked out with the stretched 1x1 black bitmap.
        for (final ScaledRect scaledRect : activityModel.getOverlays()) {
            canvas.drawBitmap(blankBitmap, null, scaledRect.bounds, null);
        }
        canvas.restore();

        final Rect dialogRect = spec.dialogSpec.getScreenBounds();
        // A dialog rect that is inverted or empty counts as no dialog, and the frame is delivered
        // as is. For example, a target without a view gives (0, 0, 0, 0). Otherwise dimming and
        // the dialog pass follow.
        boolean displayCapture = dialogRect.left > dialogRect.right
                || dialogRect.top > dialogRect.bottom
                || dialogRect.isEmpty();

        if (displayCapture) {
            deliverFrame(flatScreen, info);
        } else {
            applyDimming(flatScreen, info);
        }
    }

    public final void deliverFrame(final Bitmap flatScreen, SpecificationInfo info) {
        try {
            // Pausing is checked again at delivery, so a frame started before a pause is not
            // delivered.
            if(((RecordingState) sink).isPaused()){
                throw new ScreenshotException("Can't make a screenshot because of privacy issues, SKIPPING FRAME");
            }
            if (flatScreen == null || !flatScreen.isMutable() || flatScreen.isRecycled()) {
                throw new ScreenshotException("Can't make a screenshot because of a bad bitmap");
            }
            ((RecordingSink) sink).deliver(new ScreenshotPayload(flatScreen, info));
        } catch (Exception e) {
            logError(e, "Nimbus : SC -> " + e.getMessage());
        }
    }

    public final void runOnRenderThread(final Runnable task) {
        // On the render thread the task runs inline; from any other thread it is posted and
        // wrapped by runSafely, so exceptions are logged either way.
        if (Thread.currentThread() == renderHandler.getLooper().getThread()) {
            try {
                task.run();
            } catch (Exception e) {
                logError(e, e.getMessage());
            }
        } else {
            renderHandler.post(() -> runSafely(task));
        }
    }

    /**
     * Gives HandlerProvider the main-looper handler.
     */
    @Override
    public final Handler getHandler() {
        return mainHandler;
    }
}
