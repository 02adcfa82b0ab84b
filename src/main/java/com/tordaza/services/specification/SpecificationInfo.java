/*
 * Immutable result of SpecificationBuilder: the display id, its visibility, the activity window's
 * screen rect (empty when not found) and the overlay specs. Only displayId and visible have
 * getters, and ScreenshotPayload reads those two.
 */
package com.tordaza.services.specification;

import android.graphics.Rect;

public final class SpecificationInfo {

    public final int displayId;
    public final Rect windowRect;
    public final boolean visible;
    public final OverlaySpecs specification;

    public SpecificationInfo(int displayId, boolean visible, Rect windowRect, OverlaySpecs specification) {
        this.displayId = displayId;
        this.windowRect = windowRect;
        this.visible = visible;
        this.specification = specification;
    }

    public final int getDisplayId() {
        return this.displayId;
    }

    public final boolean getVisible() {
        return this.visible;
    }
}
