package com.tordaza.logging;

import android.content.Context;

import com.tordaza.network.DatadogLogRequest;
import com.tordaza.network.LogInfoRequest;
import com.tordaza.network.UploadManager;
import com.tordaza.networkmodels.logging.AbstractLogWriter;
import com.tordaza.networkmodels.logging.LogLevel;
import com.tordaza.networkmodels.logging.LogRecord;
import com.tordaza.networkmodels.logging.LogSnapshot;
import com.tordaza.utilities.AppContext;
import com.tordaza.utilities.ConsentStorage;
import com.tordaza.utilities.DiagnosticsUtil;
import com.tordaza.utilities.JsonUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;
import java.util.zip.GZIPOutputStream;

// The SDK's own log: records are batched and sent, gzipped to the logging intake when the config holds its key, else to log-info.
public final class EventLogger extends AbstractLogWriter {
    public static final int BATCH_SIZE = 50;
    private static final EventLogger instance = new EventLogger();
    private final ArrayList<LogRecord> records = new ArrayList<>();

    public static EventLogger getInstance() {
        return instance;
    }

    public void log(LogLevel level, LogSnapshot snapshot) {
        Context context = AppContext.context;
        if (context == null) {
            return;
        }
        synchronized (records) {
            records.add(new LogRecord(snapshot.host, snapshot.message, level.name().toLowerCase(Locale.US), snapshot.timestamp, snapshot.className,
                    ConsentStorage.getAppSessionId(context), ConsentStorage.getVersionKey(context),
                    context.getSharedPreferences("TordaZa", Context.MODE_PRIVATE).getString("userDeviceIdOnMainProcess", null)));
            if (records.size() < BATCH_SIZE) {
                return;
            }
        }
        flush();
    }

    public void flush() {
        String json;
        synchronized (records) {
            if (records.isEmpty() || AppContext.context == null) {
                return;
            }
            json = JsonUtils.toJson(records);
            records.clear();
        }
        UploadManager manager = UploadManager.getInstance(AppContext.context);
        if (DiagnosticsUtil.getInstance().getDatadogApiKey() == null) {
            manager.add(new LogInfoRequest(response -> { }, error -> { }, json));
            return;
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(body)) {
            gzip.write(json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return;
        }
        manager.add(new DatadogLogRequest(response -> { }, error -> { }, body.toByteArray()));
    }
}
