/*
 * Describes one captured part of a window to the renderer: its view, an optional web capture
 * model, rectangles to black out and a dim level. Its screen bounds are derived from the view.
 */
package com.tordaza.services.screenshot;

import android.graphics.Rect;
import android.view.View;

import com.tordaza.external.displaycrawler.internal.model.capture.PopupCaptureModel;
import com.tordaza.services.specification.ScaledRect;

import java.util.List;

public interface ScreenshotTarget {

    View getView();

    PopupCaptureModel getWebModel();

    List<ScaledRect> getOverlays();

    float getDimAlpha();

    String getDescription();

    /**
     * Bounds are the view's on-screen position plus its size; for example, a 300x100 view at (40,
     * 200) gives (40, 200, 340, 300). With no view the result is an empty rect.
     */
    default Rect getScreenBounds() {
        View view = this.getView();
        if (view == null) return new Rect();

        int[] loc = new int[2];
        view.getLocationOnScreen(loc);

        int x = loc[0];
        int y = loc[1];

        return new Rect(x, y, x + view.getWidth(), y + view.getHeight());
    }
}
