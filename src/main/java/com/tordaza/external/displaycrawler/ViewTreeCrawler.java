package com.tordaza.external.displaycrawler;

import android.graphics.Rect;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.tordaza.bridge.UEPlatformPluginManager;
import com.tordaza.bridge.model.UEPlatformPluginInterface;
import com.tordaza.external.displaycrawler.internal.model.CrawlerModel;
import com.tordaza.external.displaycrawler.internal.model.capture.CapturedViewModel;
import com.tordaza.external.displaycrawler.internal.model.capture.PopupCaptureModel;
import com.tordaza.external.displaycrawler.internal.model.view.ViewGroupModel;
import com.tordaza.external.displaycrawler.internal.model.view.ViewModel;
import com.tordaza.external.displaycrawler.internal.model.view.WebViewModel;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

// Flattens one window's view tree into models.
public final class ViewTreeCrawler {
    // Views that the app marked sensitive.
    public static final Map<View, Boolean> sensitiveViews = new WeakHashMap<>();
    // The config's automatic masking of text inputs.
    public static boolean autoMasking = true;

    public static ArrayList<CrawlerModel> collectModels(ViewGroupModel root) {
        ArrayList<CrawlerModel> models = new ArrayList<>();
        collect(root.getView(), models);
        return models;
    }

    private static void collect(View view, ArrayList<CrawlerModel> models) {
        models.add(new ViewModel(view));
        if (view instanceof WebView) {
            models.add(new WebViewModel((WebView) view));
        } else if (view instanceof TextureView) {
            models.add(new PopupCaptureModel((TextureView) view));
        }
        for (UEPlatformPluginInterface bridge : UEPlatformPluginManager.getInstance().getBridges()) {
            for (Class<? extends View> rootClass : bridge.pluginRootClasses()) {
                if (rootClass.isInstance(view)) {
                    models.add(new CapturedViewModel(view));
                }
            }
        }
        if (view instanceof ViewGroup && !(view instanceof WebView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), models);
            }
        }
    }

    public static Rect screenRect(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}
