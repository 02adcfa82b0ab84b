/*
 * Wraps a captured bitmap, together with the display id and visibility flag read from a
 * SpecificationInfo, into one ScreenshotParcel.
 */
package com.tordaza.services.screenshot;

import android.graphics.Bitmap;

import com.tordaza.services.specification.SpecificationInfo;

public final class ScreenshotPayload {

    public final ScreenshotParcel data;

    public ScreenshotPayload(Bitmap screenshot, SpecificationInfo specs) {
        this.data = new ScreenshotParcel(specs.getDisplayId(),
                specs.getVisible(),
                screenshot);
    }
}
