/*
 * Builds a SpecificationInfo for one screenshot of an activity: where its window sits on screen,
 * which rectangles must be masked in its activity and dialog view groups, and whether the capture
 * is in motion. Each shown view group is matched to a PrivacyMonitor, the foreground monitor for
 * activity groups and the background monitor for dialog groups. That monitor's view, captured-view
 * and web-view models then supply the mask rects. The motion flag is set while the RecordingState
 * listener is active or while any tracked web view scrolls or zooms.
 */
package com.tordaza.services.specification;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.webkit.WebView;

import com.tordaza.external.displaycrawler.internal.model.ViewVisibility;
import com.tordaza.external.displaycrawler.internal.model.capture.CapturedViewModel;
import com.tordaza.external.displaycrawler.internal.model.view.ViewGroupModel;
import com.tordaza.external.displaycrawler.internal.model.view.ViewModel;
import com.tordaza.external.displaycrawler.internal.model.view.WebViewModel;
import com.tordaza.external.displaycrawler.model.ViewGroupSource;
import com.tordaza.services.privacy.PrivacyManager;
import com.tordaza.services.privacy.PrivacyMonitor;
import com.tordaza.services.recording.RecordingState;
import com.tordaza.services.screenshot.ScreenshotTarget;
import com.tordaza.utilities.WindowUtils;

import java.util.ArrayList;
import java.util.Map;

public final class SpecificationBuilder {

    /**
     * Supplies both monitors and the listener; the listener must be a RecordingState or the cast
     * in buildSpecification throws.
     */
    public final PrivacyManager privacyManager;

    public SpecificationBuilder(PrivacyManager privacyManager) {
        this.privacyManager = privacyManager;
    }

    /**
     * displayId and visible pass straight into the result, while presentation supplies the view
     * groups that are scanned twice below.
     */
    public final SpecificationInfo buildSpecification(Activity activity, int displayId, boolean visible, ViewGroupSource presentation) {

        Rect windowLocation;
        // For an invalid window, windowLocation is an empty Rect; it also stays empty when no
        // shown group shares the decor view's root.
        if (WindowUtils.isValid(activity.getWindow())) {
            View decorView = activity.getWindow().getDecorView().getRootView();
            windowLocation = new Rect();

            ArrayList<ViewModel> sessionViews = new ArrayList();
            for (ViewGroupModel viewGroup : presentation.getViewGroups())
                if (viewGroup.isShown())
                    sessionViews.add(viewGroup);


            // the first shown view group belonging to the activity window gives its location
            for (ViewModel vm : sessionViews) {
                ViewGroupModel viewGroup = (ViewGroupModel) vm;
                // Root views are compared by identity, not by equals.
                if (decorView == viewGroup.getView().getRootView()) {
                    windowLocation = viewGroup.getOriginalRect();
                    break;
                }
            }
        } else {
            windowLocation = new Rect();
        }

        // The shown groups are collected again, this time with a typed list, for the mask pass.
        ArrayList<ViewGroupModel> sessionViews = new ArrayList();
        for (ViewGroupModel viewGroup : presentation.getViewGroups())
            if (viewGroup.isShown())
                sessionViews.add(viewGroup);


        ScreenshotTarget dialogSpec = null;
        ViewSpecification activitySpec = null;

        // Groups of the same kind overwrite each other, so the last shown activity group and the
        // last shown dialog group win.
        for (ViewGroupModel viewGroup : sessionViews) {
            PrivacyMonitor privacyMonitor = null;
            if (viewGroup.isActivityDisplay()) {
                privacyMonitor = privacyManager.monitor;
            } else if (viewGroup.isDialogDisplay()) {
                privacyMonitor = privacyManager.backgroundMonitor;
            }

            // Groups that are neither activity nor dialog displays get no specification.
            if (privacyMonitor == null) {
                continue;
            }

            ArrayList maskRects = new ArrayList();

            //get masked views
            for (Map.Entry<View, ViewModel> maskedModel : privacyMonitor.maskedModels.entrySet()) {
                if (maskedModel.getKey() == null)
                {
                    continue;
                }
                ViewModel value = maskedModel.getValue();
                // Plain view masks must be VISIBLE, shown and attached; the captured-view and
                // web-view models below are checked only for shown and attached.
                if (value != null
                        && value.getVisibility() == ViewVisibility.VISIBLE
                        && value.isShown()
                        && value.isAttachedToWindow()) {
                    maskRects.add(value.getOriginalRect());
                }
            }
            //get masked areas of captured views
            ArrayList capturedRects = new ArrayList();
            for (Map.Entry<View, CapturedViewModel> maskedModel : privacyMonitor.captureModels.entrySet()) {
                if (maskedModel.getKey() == null)
                {
                    continue;
                }
                CapturedViewModel value = maskedModel.getValue();
                if (value != null
                        && value.isShown()
                        && value.isAttachedToWindow()) {
                    capturedRects.addAll(value.getMaskedLocationsOnScreen());
                }
            }
            // maskRects holds view rects first, then captured-view rects, then web-view rects.
            maskRects.addAll(capturedRects);

            //get masked areas of web views
            ArrayList webRects = new ArrayList();
            for (Map.Entry<WebView, WebViewModel> maskedModel : privacyMonitor.webViewModels.entrySet()) {
                if (maskedModel.getKey() == null)
                {
                    continue;
                }
                WebViewModel value = maskedModel.getValue();
                if (value != null
                        && value.isShown()
                        && value.isAttachedToWindow()) {
                    webRects.addAll(value.getMaskedLocationsOnScreen());
                }
            }
            maskRects.addAll(webRects);

            ViewSpecification viewSpec = new ViewSpecification(viewGroup, maskRects);
            if (viewGroup.isActivityDisplay()) {
                activitySpec = viewSpec;
            }
            if (viewGroup.isDialogDisplay()) {
                dialogSpec = viewSpec;
            }
        }

        // A NullSpecification is used when no dialog group was found, so dialogSpec is never null,
        // while activitySpec can still be null.
        if (dialogSpec == null) {
            dialogSpec = new NullSpecification();
        }

        //check the recording state, then whether any web view is scrolling or zooming.
        boolean scrolling = false;
        // While recording is active, the flag is set without scanning any web views.
        if (((RecordingState) privacyManager.listener).isActive()) {
            scrolling = true;
        } else {
            // The foreground monitor's web views are scanned first; the background monitor is
            // scanned only if none of them was scrolling or zooming.
            for (Map.Entry<WebView, WebViewModel> model : privacyManager.monitor.webViewModels.entrySet()) {
                if (model.getKey() == null)
                {
                    continue;
                }
                WebViewModel value = model.getValue();
                if (value != null && (value.isScrolling() || value.isZooming())) {
                    scrolling = true;
                    break;
                }
            }
            if (!scrolling) {
                for (Map.Entry<WebView, WebViewModel> model : privacyManager.backgroundMonitor.webViewModels.entrySet()) {
                    if (model.getKey() == null)
                    {
                        continue;
                    }
                    WebViewModel value = model.getValue();
                    if (value != null && (value.isScrolling() || value.isZooming())) {
                        scrolling = true;
                        break;
                    }
                }
            }
        }


        OverlaySpecs activitySpecification = new OverlaySpecs(scrolling, activitySpec, dialogSpec);

        return new SpecificationInfo(displayId, visible, windowLocation, activitySpecification);
    }
}
