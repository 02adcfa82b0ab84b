package com.tordaza.external.displaycrawler.internal.model.capture;

import android.graphics.Rect;
import android.view.View;

import com.tordaza.bridge.UEPlatformPluginManager;
import com.tordaza.bridge.location.UEPlatformMask;
import com.tordaza.bridge.model.UEPlatformPluginInterface;
import com.tordaza.external.displaycrawler.ViewTreeCrawler;
import com.tordaza.external.displaycrawler.internal.model.CrawlerModel;

import java.util.ArrayList;
import java.util.Collection;

// A hybrid plugin's root view: the plugin's bridge reports its masked areas, relative to the view.
public class CapturedViewModel extends CrawlerModel {
    public final View view;

    public CapturedViewModel(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public boolean isShown() {
        return view.isShown();
    }

    public boolean isAttachedToWindow() {
        return view.isAttachedToWindow();
    }

    public Collection<Rect> getMaskedLocationsOnScreen() {
        Rect screen = ViewTreeCrawler.screenRect(view);
        ArrayList<Rect> rects = new ArrayList<>();
        for (UEPlatformPluginInterface bridge : UEPlatformPluginManager.getInstance().getBridges()) {
            for (UEPlatformMask mask : bridge.obtainMaskedLocationsData(view)) {
                Rect rect = mask.toRect();
                rect.offset(screen.left, screen.top);
                rects.add(rect);
            }
        }
        return rects;
    }
}
