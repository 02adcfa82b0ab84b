package com.tordaza.utilities;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.tordaza.models.recording.RecordingSession;
import com.tordaza.networkmodels.tasklist.AppConfig;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

// What the SDK keeps between calls and runs: consent, the config, the app session, user data and sessions.
public final class ConsentStorage {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("TordaZa", Context.MODE_PRIVATE);
    }

    public static String getAppSessionId(Context context) {
        return prefs(context).getString("appSessionId", null);
    }

    // A new app session: the previous one is kept as prevAppSessionID.
    public static void newAppSession(Context context) {
        prefs(context).edit().putString("prevAppSessionID", getAppSessionId(context))
                .putString("appSessionId", UUID.randomUUID().toString()).putBoolean("onDemandTriggered", false).apply();
    }

    public static String getVersionKey(Context context) {
        return context == null ? null : prefs(context).getString("versionKey", null);
    }

    public static void setVersionKey(Context context, String versionKey) {
        prefs(context).edit().putString("versionKey", versionKey).apply();
    }

    public static String getDeviceId(Context context) {
        if (context == null) {
            return null;
        }
        String deviceId = prefs(context).getString("deviceId", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            prefs(context).edit().putString("deviceId", deviceId).apply();
        }
        return deviceId;
    }

    // The config keeps sessions on demand: their events JSON is read from ON_DEMAND_SESSIONS.
    public static boolean isSessionFlagSet(Context context) {
        return prefs(context).getBoolean("onDemand", false);
    }

    public static void markConsentPrompted(Context context) {
        prefs(context).edit().putBoolean("consentPrompted", true).apply();
    }

    public static void setConsent(Context context, boolean given) {
        prefs(context).edit().putBoolean("consent", given).apply();
    }

    // Recording is allowed until the user opts out.
    public static boolean isConsentGiven(Context context) {
        return prefs(context).getBoolean("consent", true);
    }

    public static void saveAppConfig(Context context, String json) {
        prefs(context).edit().putString("appConfig", json).apply();
    }

    public static AppConfig getAppConfig(Context context) {
        String json = prefs(context).getString("appConfig", null);
        return json == null ? null : JsonUtils.gson.fromJson(json, AppConfig.class);
    }

    public static HashMap<String, Object> getUserProperties(Context context) {
        String json = prefs(context).getString("userProperties", null);
        return json == null ? new HashMap<>() : JsonUtils.gson.fromJson(json, new TypeToken<HashMap<String, Object>>() {}.getType());
    }

    public static void setUserProperties(Context context, HashMap<String, Object> properties) {
        prefs(context).edit().putString("userProperties", JsonUtils.toJson(properties)).apply();
    }

    public static HashMap<String, RecordingSession> getRecordingSessions(Context context) {
        String json = prefs(context).getString("recordingSessions", null);
        return json == null ? new HashMap<>() : JsonUtils.gson.fromJson(json, new TypeToken<HashMap<String, RecordingSession>>() {}.getType());
    }

    public static void saveRecordingSessions(Context context, HashMap<String, RecordingSession> sessions) {
        prefs(context).edit().putString("recordingSessions", JsonUtils.toJson(sessions)).apply();
    }

    public static void setValidRuleIds(Context context, List<Integer> ids) {
        prefs(context).edit().putString("validRuleIds", ids == null ? null : ids.toString()).apply();
    }

    public static void setValidBehaviourIds(Context context, List<Integer> ids) {
        prefs(context).edit().putString("validBIds", ids == null ? null : ids.toString()).apply();
    }

    public static void setRulesAppliedOn(Context context, String rulesAppliedOn) {
        prefs(context).edit().putString("rulesAppliedOn", rulesAppliedOn).apply();
    }

    public static void setRulesMatched(Context context, boolean matched) {
        prefs(context).edit().putBoolean("rulesMatched", matched).apply();
    }
}
