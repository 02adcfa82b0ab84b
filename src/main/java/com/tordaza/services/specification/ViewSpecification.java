/*
 * Screenshot target for one activity or dialog view group, built from the group's root view and
 * its mask rectangles. Masks are stored at full size and divided by 3 each time getOverlays is
 * called. The description lists resource names of up to three touchable views in a dialog window,
 * and the dim alpha and web model come from the view group.
 */
package com.tordaza.services.specification;

import android.graphics.Rect;
import android.view.View;

import com.tordaza.external.displaycrawler.ViewTreeCrawler;
import com.tordaza.external.displaycrawler.internal.model.CrawlerModel;
import com.tordaza.external.displaycrawler.internal.model.capture.PopupCaptureModel;
import com.tordaza.external.displaycrawler.internal.model.view.ViewGroupModel;
import com.tordaza.services.screenshot.ScreenshotTarget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ViewSpecification implements ScreenshotTarget {

    public final ViewGroupModel viewGroup;
    public final View rootView;
    public final ArrayList<ScaledRect> maskRects;

    public ViewSpecification(ViewGroupModel viewGroup, ArrayList maskRect) {
        this.viewGroup = viewGroup;
        // The root view is read once here, and getView and getDescription use this stored value.
        this.rootView = viewGroup.getView().getRootView();
        this.maskRects = scaleRects(maskRect);
    }

    /**
     * Scale 1 leaves every edge unchanged, so this only turns raw Rect entries into ScaledRect;
     * the list must hold only Rect instances.
     */
    public static ArrayList<ScaledRect> scaleRects(ArrayList rects) {
        ArrayList<ScaledRect> scaledRects = new ArrayList<>();
        for (Rect rect : (ArrayList<Rect>) rects) {
            scaledRects.add(new ScaledRect(rect,1));
        }
        return scaledRects;
    }

    @Override
    public final List<ScaledRect> getOverlays() {

        List<ScaledRect> scaledRects = new ArrayList<>();
        for (ScaledRect rect : Collections.unmodifiableList(this.maskRects)) {
            // Each call builds new rects at one third size; for example, bounds (30, 60, 90, 120)
            // become (10, 20, 30, 40), and an edge of 31 becomes 10 by integer division.
            scaledRects.add(new ScaledRect(rect.bounds,3));
        }
        return Collections.unmodifiableList(scaledRects);
    }

    @Override
    public final String getDescription() {
        String str = "";
        // Activity windows, and a null root view, give an empty description.
        if (!this.viewGroup.isDialogDisplay() || this.rootView == null) {
            return str;
        }
        ArrayList<View> touchables = this.rootView.getTouchables();
        // Only the first three touchables are used.
        for (int i = 0; i < touchables.size() && i != 3; i++) {
            StringBuilder stringBuilder = new StringBuilder();
            String toappend="";
            View view=touchables.get(i);
            try {
                // Only ids at or above 0x7f000000, the range of the app's own resources, are
                // looked up; other views add an empty segment, and so does a lookup that throws.
                if (view!=null && view.getId()>=0x7f000000 ) {
                    toappend = view.getResources().getResourceName(view.getId());
                    // Keeps the entry name after :id/, so com.example:id/ok_button gives
                    // ok_button; segments are joined with -, as in ok-cancel-.
                    toappend = toappend.substring(toappend.indexOf(":id/") + 4);
                }
            } catch (Exception ignored) {}
            stringBuilder.append(toappend);
            stringBuilder.append("-");
            str = str + stringBuilder;
        }
        // A description longer than 90 characters is cut to 90 and followed by ..., and trim does
        // not remove the trailing -.
        if (str.length() > 90) {
            str = str.substring(0, 90) + "...";
        }
        return str.trim();
    }

    @Override
    public final PopupCaptureModel getWebModel() {
        // Returns the first PopupCaptureModel the crawler yields for this group, or null if there
        // is none.
        for (CrawlerModel crawlerModel : ViewTreeCrawler.collectModels(this.viewGroup)) {
            if (crawlerModel instanceof PopupCaptureModel) {
                return (PopupCaptureModel) crawlerModel;
            }
        }
        return null;
    }

    @Override
    public final float getDimAlpha() {
        // -1 marks an undimmed window, the same value NullSpecification reports.
        if (this.viewGroup.isDimWindow()) {
            return this.viewGroup.getDimAmount();
        }
        return -1.0f;
    }

    @Override
    public final View getView() {
        return this.rootView;
    }

}
