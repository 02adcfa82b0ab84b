/*
 * Empty ScreenshotTarget used when no dialog view group is found. It reports no overlays, an empty
 * description, no web model and no view, and a dim alpha of -1, the same value ViewSpecification
 * gives for an undimmed window.
 */
package com.tordaza.services.specification;

import android.view.View;

import com.tordaza.external.displaycrawler.internal.model.capture.PopupCaptureModel;
import com.tordaza.services.screenshot.ScreenshotTarget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NullSpecification implements ScreenshotTarget {
    @Override
    public final List<ScaledRect> getOverlays() {
        return Collections.unmodifiableList(new ArrayList());
    }

    @Override
    public final String getDescription() {
        return "";
    }

    @Override
    public final PopupCaptureModel getWebModel() {
        return null;
    }

    @Override
    public final float getDimAlpha() {
        return -1.0f;
    }

    @Override
    public final View getView() {
        return null;
    }

}
