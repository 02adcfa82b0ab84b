package com.tordaza.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.NoCache;
import com.tordaza.bridge.UEPlatformPluginManager;
import com.tordaza.bridge.model.UEPlatformPluginInterface;
import com.tordaza.database.OnDemandSessionStore;
import com.tordaza.networkmodels.tasklist.AppConfig;
import com.tordaza.services.recording.RecordingManager;
import com.tordaza.utilities.ConsentStorage;
import com.tordaza.utilities.JsonUtils;

import java.io.File;

// Sends the SDK's requests through one Volley queue and keeps the config's answer.
public final class UploadManager {
    private static UploadManager instance;
    public final Context context;
    public final RequestQueue queue;

    private UploadManager(Context context) {
        this.context = context;
        this.queue = new RequestQueue(new NoCache(), new BasicNetwork(new TlsEnforcingHttpStack(this)));
        queue.start();
    }

    public static synchronized UploadManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new UploadManager(context.getApplicationContext());
        }
        return instance;
    }

    // The setting "tordaza.server" (a system property) replaces the scheme and host of the SDK's addresses.
    public static String endpoint(String url) {
        String server = System.getProperty("tordaza.server");
        return server == null ? url : url.replaceFirst("^https://[^/]+", server);
    }

    public void add(Request<?> request) {
        queue.add(request);
    }

    public void fetchConfig(String versionKey) {
        add(new ConfigRequest(this, response -> onConfig(response), new SubscriptionErrorListener(), versionKey, context, new OnDemandSessionStore(context)));
    }

    // The config answer: kept, written to the prefs that the SDK reads, the on-demand store trimmed to its limits.
    public void onConfig(String json) {
        AppConfig config = JsonUtils.gson.fromJson(json, AppConfig.class);
        ConsentStorage.saveAppConfig(context, json);
        String platform = "an";
        for (UEPlatformPluginInterface bridge : UEPlatformPluginManager.getInstance().getBridges()) {
            if ("flutter".equalsIgnoreCase(bridge.pluginInformation().getPluginTechnology())) {
                platform = "fr";
            }
        }
        SharedPreferences.Editor prefs = context.getSharedPreferences("TordaZa", Context.MODE_PRIVATE).edit()
                .putInt("videoQuality", config.getVideoQuality()).putString("appPlatform", platform)
                .putInt(platform.equals("fr") ? "flutterSti" : "nativeSti", config.getSti())
                .putBoolean("isFrameCaptureEnabled", config.isFrameCapture()).putBoolean("onDemand", config.isOnDemand());
        prefs.apply();
        OnDemandSessionStore store = new OnDemandSessionStore(context);
        if (config.isOnDemand()) {
            store.deleteUploadedSessions();
            store.discardExpiredSessions(config.getExpiryTimeOnDemand());
            store.trimExcessSessions(config.getMaximumNumberOfSessionsOnDemand());
            if (!store.hasInvalidFileSizes()) {
                store.enforceStorageLimit(config.getMaximumStorageToBeUsedForOnDemand() * 1024.0 * 1024.0);
            }
        }
        if (config.isSendLocalSessions()) {
            store.uploadPendingSessions(context);
        }
        RecordingManager manager = RecordingManager.getInstance();
        if (manager != null) {
            manager.onConfig(config);
        }
    }

    // An upload went through: its file is deleted.
    public static void markUploadComplete(UploadManager owner, String key) {
        new File(key).delete();
    }
}
