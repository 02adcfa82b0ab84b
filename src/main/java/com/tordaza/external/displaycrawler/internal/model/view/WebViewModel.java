package com.tordaza.external.displaycrawler.internal.model.view;

import android.graphics.Rect;
import android.webkit.WebView;

import com.tordaza.external.displaycrawler.ViewTreeCrawler;
import com.tordaza.external.displaycrawler.internal.model.CrawlerModel;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collection;

// A WebView; the masking script (ue-monitor.min.js) reports the page's masked elements as [left, top, width, height] in CSS pixels.
public class WebViewModel extends CrawlerModel {
    public final WebView webView;
    private ArrayList<Rect> maskedRects;

    public WebViewModel(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }

    // The page moved: its masks are unknown until the script runs again.
    public synchronized void resetMonitor() {
        maskedRects = null;
    }

    public synchronized void updateWebDisplayMonitor(String result) {
        try {
            JSONArray rects = new JSONArray(result);
            float density = webView.getResources().getDisplayMetrics().density;
            Rect screen = ViewTreeCrawler.screenRect(webView);
            maskedRects = new ArrayList<>();
            for (int i = 0; i < rects.length(); i++) {
                JSONArray r = rects.getJSONArray(i);
                int left = screen.left + (int) (r.getDouble(0) * density);
                int top = screen.top + (int) (r.getDouble(1) * density);
                maskedRects.add(new Rect(left, top, left + (int) (r.getDouble(2) * density), top + (int) (r.getDouble(3) * density)));
            }
        } catch (JSONException e) {
            maskedRects = null;
        }
    }

    public synchronized Collection<Rect> getMaskedLocationsOnScreen() {
        return maskedRects == null ? new ArrayList<>() : new ArrayList<>(maskedRects);
    }

    public boolean isShown() {
        return webView.isShown();
    }

    public boolean isAttachedToWindow() {
        return webView.isAttachedToWindow();
    }

    public synchronized boolean isScrolling() {
        return maskedRects == null;
    }

    public boolean isZooming() {
        return false;
    }
}
