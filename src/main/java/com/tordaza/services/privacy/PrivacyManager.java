/*
 * Keeps privacy monitors in step with a crawled view tree and pushes a monitoring script into web
 * views. updateMonitor crawls a view group model. When the model is shown, the monitor registers
 * new captured, web and masked views and refreshWebViews runs; otherwise the subtree's entries are
 * dropped. refreshWebViews either resets each web view's monitor while recording is paused or
 * schedules injectMonitor. injectMonitor reads the script asset once, caches it and has the
 * monitor evaluate it in ready web views.
 */
package com.tordaza.services.privacy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.tordaza.external.displaycrawler.ViewTreeCrawler;
import com.tordaza.external.displaycrawler.internal.model.CrawlerModel;
import com.tordaza.external.displaycrawler.internal.model.capture.CapturedViewModel;
import com.tordaza.external.displaycrawler.internal.model.view.ViewGroupModel;
import com.tordaza.external.displaycrawler.internal.model.view.ViewModel;
import com.tordaza.external.displaycrawler.internal.model.view.WebViewModel;
import com.tordaza.services.recording.RecordingState;
import com.tordaza.utilities.AppContext;
import com.tordaza.utilities.AssetReader;
import com.tordaza.utilities.HandlerProvider;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public final class  PrivacyManager implements HandlerProvider {
    public final AssetReader assetReader;
    public final PrivacyMonitor monitor;
    /**
     * Cached javascript: URL text built from the script asset; null or empty means it still has to
     * be read.
     */
    public String scriptSource = null;
    /**
     * Must also implement RecordingState, since refreshWebViews casts it to read the paused state.
     */
    public final PrivacyCallback listener;
    public final PrivacyMonitor backgroundMonitor;
    public final Handler mainHandler;
    public String pendingScript;


    public PrivacyManager(PrivacyCallback listener) {
        // Two independent monitors, each with its own weak maps and its own main-looper scroll
        // handler.
        this.monitor = new PrivacyMonitor();
        this.backgroundMonitor = new PrivacyMonitor();
        this.mainHandler = new Handler(Looper.getMainLooper());
        Context context = AppContext.getContext().getApplicationContext();
        assetReader = new AssetReader(context);
        this.listener = listener;
        this.pendingScript = "";
    }



    public final void injectMonitor(PrivacyMonitor pm) {
        // The asset is read only while nothing is cached; any non-empty value is reused as is.
        if (scriptSource == null || scriptSource.isEmpty()) {
            String assetName = "ue-monitor.min.js";
            StringBuilder builder = new StringBuilder();
            InputStream stream = null;
            InputStreamReader streamReader = null;
            BufferedReader reader = null;
            try {
                stream = assetReader.context.getAssets().open(assetName);
                streamReader = new InputStreamReader(stream);
                reader = new BufferedReader(streamReader);
                String line;
                // readLine strips line terminators, so the lines are joined with no separator.
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
            } catch (IOException e) {
                // On failure the trace is printed, and whatever was read so far is still cached
                // below.
                e.printStackTrace();
            } finally {
                try {
                    if (streamReader != null) {
                        streamReader.close();
                    }
                    if (stream != null) {
                        stream.close();
                    }
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The javascript: prefix makes the cache non-empty even when nothing was read, so
            // later calls skip the read unless scriptSource is reset.
            scriptSource = String.format("%s%s", "javascript:", builder.toString());
        }
        // The script runs only in web views that the monitor has registered and that are ready;
        // see evaluateScript.
        pm.evaluateScript(scriptSource);
    }

    public final void updateMonitor(PrivacyMonitor pm, ViewGroupModel model) {
        // A null monitor is ignored, but the model itself must not be null.
        if (pm == null) return;

        final boolean matches = model.isShown();
        // The crawled models come back as one list, which each loop below filters by type.
        final ArrayList<CrawlerModel> root = ViewTreeCrawler.collectModels(model);

        if(matches){
            pm.updateFrom(root);
            refreshWebViews(pm);
        } else {
            // Takes the monitor's own lock, the same one its synchronized methods use, so these
            // removals can't interleave with updateFrom or evaluateScript.
            synchronized(pm) {
                ArrayList<CapturedViewModel> captureModelsFromRoot = new ArrayList<>();
                for (CrawlerModel crawled : root) {
                    if (crawled instanceof CapturedViewModel) {
                        captureModelsFromRoot.add((CapturedViewModel) crawled);
                    }
                }

                for (CapturedViewModel captured : captureModelsFromRoot) {
                    View view = captured.getView();
                    // The scroll listener is removed only when an entry was actually present,
                    // matching updateFrom, which registers it once per newly added view.
                    if (view != null && pm.captureModels.remove(view) != null) {
                        view.getViewTreeObserver().removeOnScrollChangedListener(pm);
                    }
                }

                ArrayList<WebViewModel> webViewModelsFromRoot = new ArrayList<>();
                for (CrawlerModel crawled : root) {
                    if (crawled instanceof WebViewModel) {
                        webViewModelsFromRoot.add((WebViewModel) crawled);
                    }
                }

                for (WebViewModel webModel : webViewModelsFromRoot) {
                    WebView view = webModel.getWebView();
                    if (view != null && pm.webViewModels.remove(view) != null) {
                        view.getViewTreeObserver().removeOnScrollChangedListener(pm);
                    }
                }

                ArrayList<ViewModel> maskedModelsFromRoot = new ArrayList<>();
                for (CrawlerModel crawled : root) {
                    // Masked views never got a scroll listener, so only their map entries are
                    // removed.
                    if (crawled instanceof ViewModel && crawled.shouldMask()) {
                        maskedModelsFromRoot.add((ViewModel) crawled);
                    }
                }
                for (ViewModel masked : maskedModelsFromRoot) {
                    View view = masked.getView();
                    if (view != null) {
                        pm.maskedModels.remove(view);
                    }
                }
            }
        }
    }

    public final void refreshWebViews(PrivacyMonitor pm) {
        // With no registered web views there is nothing to reset or inject into.
        if (pm.webViewModels.isEmpty()) return;

        // While paused, each web view's monitor is reset and nothing is injected; otherwise
        // injection is scheduled through runOnHandler.
        final boolean isPaused = ((RecordingState) listener).isPaused();

        if (isPaused) {
            for (WebViewModel wvm : pm.webViewModels.values()) {
                wvm.resetMonitor();
            }
        } else {
            runOnHandler(() -> injectMonitor(pm));
        }
    }

    /**
     * Gives HandlerProvider the main-looper handler.
     */
    @Override
    public final Handler getHandler() {
        return mainHandler;
    }
}
