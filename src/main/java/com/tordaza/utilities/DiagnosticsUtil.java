package com.tordaza.utilities;

import android.os.Build;
import android.util.Log;

import com.tordaza.networkmodels.logging.LogFields;
import com.tordaza.networkmodels.logging.LogSnapshot;
import com.tordaza.networkmodels.tasklist.AppConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// Builds the SDK's own log entries and holds the logging intake's key.
public final class DiagnosticsUtil {
    private static final DiagnosticsUtil instance = new DiagnosticsUtil();

    public static DiagnosticsUtil getInstance() {
        return instance;
    }

    public LogSnapshot createLogSnapshot(String className, String message) {
        LogFields fields = new LogFields();
        fields.tag = "TordaZa";
        fields.message = message;
        fields.host = Build.MANUFACTURER + " " + Build.MODEL;
        fields.service = "vendor-android-sdk-observability";
        fields.timestamp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date());
        fields.className = className;
        return new LogSnapshot(fields);
    }

    public String getStackTraceString(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }

    // The intake's key (Base64) from the config, or null.
    public String getDatadogApiKey() {
        AppConfig config = AppContext.context == null ? null : ConsentStorage.getAppConfig(AppContext.context);
        return config == null ? null : config.getDdk();
    }
}
