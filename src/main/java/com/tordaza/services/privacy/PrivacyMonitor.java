/*
 * Tracks captured, web and masked views from a crawled tree in weak maps keyed by view, so an
 * entry vanishes once its view is collected. updateFrom adds new views, registering this object as
 * a scroll listener on captured and web views, and prunes views that are neither attached nor
 * shown. evaluateScript runs a script in ready web views. Each scroll cancels pending messages and
 * schedules two new ones on the main looper, the first of which resets every web view's monitor.
 * clearAll, evaluateScript and updateFrom lock this object.
 */
package com.tordaza.services.privacy;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;

import com.tordaza.external.displaycrawler.internal.model.CrawlerModel;
import com.tordaza.external.displaycrawler.internal.model.capture.CapturedViewModel;
import com.tordaza.external.displaycrawler.internal.model.view.ViewModel;
import com.tordaza.external.displaycrawler.internal.model.view.WebViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class PrivacyMonitor implements ViewTreeObserver.OnScrollChangedListener {
    public final Handler handler;
    public final WeakHashMap<View, ViewModel> maskedModels = new WeakHashMap<>();
    public final WeakHashMap<WebView, WebViewModel> webViewModels = new WeakHashMap<>();
    public final WeakHashMap<View, CapturedViewModel> captureModels = new WeakHashMap<>();

    public PrivacyMonitor() {
        // Messages go to handleScrollMessage as the handler callback, with no Handler subclass.
        this.handler = new Handler(Looper.getMainLooper(), this::handleScrollMessage);
    }

    public final synchronized void clearAll() {
        // Only web and captured views carry this listener; masked views are just cleared.
        for (View view : webViewModels.keySet()) {
            view.getViewTreeObserver().removeOnScrollChangedListener(this);
        }
        for (View view : captureModels.keySet()) {
            view.getViewTreeObserver().removeOnScrollChangedListener(this);
        }
        captureModels.clear();
        maskedModels.clear();
        webViewModels.clear();
    }

    public final synchronized void evaluateScript(String script) {
        // Iterate over a snapshot of the map.
        for (Map.Entry<WebView, WebViewModel> entry : new HashMap<>(webViewModels).entrySet()) {
            WebView web = entry.getKey();
            // Only attached, visible web views whose page is fully loaded (progress 100) run the
            // script, and the result string goes to that view's model.
            if (web.isAttachedToWindow() && web.isShown() && web.getProgress() == 100) {
                web.evaluateJavascript(script, entry.getValue()::updateWebDisplayMonitor);
            }
        }
    }

    public final synchronized void updateFrom(ArrayList<CrawlerModel> root){
        ArrayList<CapturedViewModel> captureModelsFromRoot = new ArrayList<>();
        for (CrawlerModel model : root) {
            if (model instanceof CapturedViewModel) {
                captureModelsFromRoot.add((CapturedViewModel) model);
            }
        }

        for (CapturedViewModel model : captureModelsFromRoot) {
            Log.d("TAG", "updatePrivacyMetadataBasedOn: ");
            View view = model.getView();
            // A view that is already tracked keeps its first model and isn't registered again, so
            // each view gets one listener from here.
            if (view != null && !captureModels.containsKey(view)) {
                view.getViewTreeObserver().addOnScrollChangedListener(this);
                captureModels.put(view, model);
            }
        }

        ArrayList<WebViewModel> webViewModelsFromRoot = new ArrayList<>();
        for (CrawlerModel model : root) {
            if (model instanceof WebViewModel) {
                webViewModelsFromRoot.add((WebViewModel) model);
            }
        }

        for (WebViewModel model : webViewModelsFromRoot) {
            WebView view = model.getWebView();
            if (view != null && !webViewModels.containsKey(view)) {
                view.getViewTreeObserver().addOnScrollChangedListener(this);
                webViewModels.put(view, model);
            }
        }

        ArrayList<ViewModel> maskedModelsFromRoot = new ArrayList<>();
        for (CrawlerModel model : root) {
            // shouldMask decides which plain view models are tracked as masked.
            if (model instanceof ViewModel && model.shouldMask()) {
                maskedModelsFromRoot.add((ViewModel) model);
            }
        }
        for (ViewModel model : maskedModelsFromRoot) {
            View view = model.getView();
            if (view != null && !maskedModels.containsKey(view)) {
                maskedModels.put(view, model);
            }
        }

        // Copies are iterated so that entries can be removed without a
        // ConcurrentModificationException.
        for (Map.Entry<View, CapturedViewModel> entry : new HashMap<>(captureModels).entrySet()) {
            View key = entry.getKey();
            // An entry is dropped only when its view is neither attached nor shown.
            if (!key.isAttachedToWindow() && !key.isShown()) {
                captureModels.remove(key);
            }
        }
        for (Map.Entry<WebView, WebViewModel> entry : new HashMap<>(webViewModels).entrySet()) {
            View key = entry.getKey();
            if (!key.isAttachedToWindow() && !key.isShown()) {
                webViewModels.remove(key);
            }
        }
        for (Map.Entry<View, ViewModel> entry : new HashMap<>(maskedModels).entrySet()) {
            View key = entry.getKey();
            if (!key.isAttachedToWindow() && !key.isShown()) {
                maskedModels.remove(key);
            }
        }
    }

    // Message 1 is sent right after a scroll, message 0 follows 100 ms later.
    public final boolean handleScrollMessage(Message message) {
        // Message 0 is consumed with no action; returning true keeps Handler.handleMessage from
        // running for either message.
        if (message.what != 0) {
            for (WebViewModel wvm : webViewModels.values()) {
                wvm.resetMonitor();
            }
        }
        return true;
    }

    @Override
    public final void onScrollChanged() {
        // Clearing both pending messages first leaves at most one of each queued; for example,
        // scrolls 40 ms apart keep pushing message 0 back, so it fires 100 ms after the last
        // scroll.
        handler.removeMessages(0);
        handler.removeMessages(1);

        handler.sendEmptyMessageDelayed(1, 0L);
        handler.sendEmptyMessageDelayed(0, 100L);
    }
}
