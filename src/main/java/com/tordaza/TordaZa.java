package com.tordaza;

import android.content.Context;
import android.view.View;

import com.tordaza.database.OnDemandSessionStore;
import com.tordaza.external.displaycrawler.ViewTreeCrawler;
import com.tordaza.networkmodels.eventcaptured.ReviewUserData;
import com.tordaza.networkmodels.tasklist.ThirdPartyClientDTO;
import com.tordaza.network.UploadManager;
import com.tordaza.services.recording.RecordingManager;
import com.tordaza.utilities.ConsentStorage;
import com.tordaza.utilities.LogUtils;

import java.util.HashMap;
import java.util.Map;

// The SDK's entry points. Each call but startRecording and the sensitive views needs recording to have been started.
public final class TordaZa {
    private static RecordingManager manager() {
        RecordingManager manager = RecordingManager.getInstance();
        if (manager == null) {
            LogUtils.logger.warning("TordaZa: startRecording was not called");
        }
        return manager;
    }

    public static void startRecording(Context context, String versionKey) {
        RecordingManager.start(context, versionKey);
    }

    public static void stopRecording() {
        RecordingManager manager = manager();
        if (manager != null) {
            manager.stop();
        }
    }

    public static void pauseRecording() {
        RecordingManager manager = manager();
        if (manager != null) {
            manager.paused = true;
        }
    }

    public static void resumeRecording() {
        RecordingManager manager = manager();
        if (manager != null) {
            manager.paused = false;
        }
    }

    public static void setInScreenTransitioning(boolean inScreenTransitioning) {
        RecordingManager manager = manager();
        if (manager != null) {
            manager.setInScreenTransitioning(inScreenTransitioning);
        }
    }

    public static void markSensitiveView(View view) {
        if (view != null) {
            ViewTreeCrawler.sensitiveViews.put(view, true);
        }
    }

    public static void unmarkSensitiveView(View view) {
        RecordingManager manager = RecordingManager.getInstance();
        if (view != null) {
            ViewTreeCrawler.sensitiveViews.remove(view);
            if (manager != null && manager.privacyManager != null) {
                manager.privacyManager.monitor.maskedModels.remove(view);
                manager.privacyManager.backgroundMonitor.maskedModels.remove(view);
            }
        }
    }

    public static void logEvent(String name, HashMap<String, Object> properties) {
        RecordingManager manager = manager();
        if (manager != null) {
            manager.logEvent(name, properties);
        }
    }

    public static void startScreen(String screenName) {
        RecordingManager manager = manager();
        if (manager != null) {
            manager.startScreen(screenName);
        }
    }

    public static void startTimer(String name, HashMap<String, String> properties) {
        RecordingManager manager = manager();
        if (manager != null) {
            manager.startTimer(name);
        }
    }

    public static void endTimer(String name, HashMap<String, String> properties) {
        RecordingManager manager = manager();
        if (manager != null) {
            manager.endTimer(name, properties);
        }
    }

    public static void setUserIdentifier(String userIdentifier) {
        RecordingManager manager = manager();
        if (manager != null) {
            manager.context.getSharedPreferences("TordaZa", Context.MODE_PRIVATE).edit().putString("userDeviceIdOnMainProcess", userIdentifier).apply();
        }
    }

    public static void addSessionProperties(HashMap<String, Object> properties) {
        RecordingManager manager = manager();
        if (manager != null) {
            HashMap<String, Object> kept = ConsentStorage.getUserProperties(manager.context);
            for (Map.Entry<String, Object> property : properties.entrySet()) {
                kept.put(property.getKey(), String.valueOf(property.getValue()));
            }
            ConsentStorage.setUserProperties(manager.context, kept);
        }
    }

    public static void clearSessionProperties() {
        RecordingManager manager = manager();
        if (manager != null) {
            ConsentStorage.setUserProperties(manager.context, new HashMap<>());
        }
    }

    public static void updateRevUserData(String revOrgId, String revUserId, boolean isUnverified) {
        RecordingManager manager = manager();
        if (manager != null) {
            manager.updateRevUserData(new ReviewUserData(revOrgId, revUserId, isUnverified));
        }
    }

    // Sends the sessions kept on demand; from now on sessions are sent when they end.
    public static void processAllOnDemandSessions() {
        RecordingManager manager = manager();
        if (manager != null) {
            manager.context.getSharedPreferences("TordaZa", Context.MODE_PRIVATE).edit().putBoolean("onDemandTriggered", true).apply();
            new OnDemandSessionStore(manager.context).uploadPendingSessions(manager.context);
        }
    }

    public static void consentOptIn() {
        RecordingManager manager = manager();
        if (manager != null) {
            manager.consentOptIn();
        }
    }

    public static void consentOptOut() {
        RecordingManager manager = manager();
        if (manager != null) {
            manager.consentOptOut();
        }
    }

    // The replay link of the app session being recorded, for an analytics platform that the config enables; else null.
    public static String getSessionUrl(String platformName) {
        RecordingManager manager = manager();
        if (manager == null || manager.session == null || manager.config == null || manager.config.getThirdPartyClientDTO() == null) {
            return null;
        }
        ThirdPartyClientDTO platforms = manager.config.getThirdPartyClientDTO();
        boolean enabled;
        switch (platformName.toLowerCase()) {
            case "amplitude": enabled = platforms.isAmplitude(); break;
            case "appsflyer": enabled = platforms.isAppsFlyer(); break;
            case "apptimize": enabled = platforms.isApptimize(); break;
            case "clevertap": enabled = platforms.isCleverTap(); break;
            case "firebasecrashlytics": enabled = platforms.isCrashlytics(); break;
            case "firebasegoogleanalytics": enabled = platforms.isGoogleAnalytics(); break;
            case "googleanalytics360": enabled = platforms.isGoogleAnalytics360(); break;
            case "mixpanel": enabled = platforms.isMixpanel(); break;
            case "moengage": enabled = platforms.isMoEngage(); break;
            default: enabled = platforms.isOtherThirdParty();
        }
        return enabled ? UploadManager.endpoint("https://tordaza.online") + "/replay/" + ConsentStorage.getVersionKey(manager.context)
                + "/" + manager.session.appSessionId + "?platform=" + platformName : null;
    }
}
