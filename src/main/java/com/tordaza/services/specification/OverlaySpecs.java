/*
 * Immutable holder pairing the activity and dialog screenshot targets with a flag that is set
 * while recording is active or a web view is scrolling or zooming; activitySpec may be null.
 */
package com.tordaza.services.specification;

import com.tordaza.services.screenshot.ScreenshotTarget;

public final class OverlaySpecs {

    public final boolean scrolling;
    public final ScreenshotTarget activitySpec;
    public final ScreenshotTarget dialogSpec;

    public OverlaySpecs(boolean scrolling, ViewSpecification activitySpec, ScreenshotTarget dialogSpec) {
        this.scrolling = scrolling;
        this.activitySpec = activitySpec;
        this.dialogSpec = dialogSpec;
    }

}
