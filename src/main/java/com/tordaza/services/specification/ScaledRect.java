/*
 * Copies a Rect with each edge integer-divided by scale; for example, left 10 at scale 3 becomes
 * 3.
 */
package com.tordaza.services.specification;

import android.graphics.Rect;

public final class ScaledRect {
    public final Rect bounds;

    public ScaledRect(Rect rect,int scale) {
        this.bounds = new Rect(rect.left / scale, rect.top / scale, rect.right / scale, rect.bottom / scale);
    }
}
