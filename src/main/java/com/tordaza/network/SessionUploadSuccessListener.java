package com.tordaza.network;

import com.tordaza.database.OnDemandSessionStore;
import com.android.volley.Response;
import com.tordaza.logging.EventLogger;
import com.tordaza.networkmodels.logging.LogLevel;
import com.tordaza.utilities.DiagnosticsUtil;
import com.tordaza.utilities.LogUtils;

import java.util.logging.Level;

public final class SessionUploadSuccessListener implements Response.Listener<String> {
    public final OnDemandSessionStore database;
    public final UploadManager owner;
    public final String sessionKey;
    public final String sessionId;
    public final boolean partialDelete;

    public SessionUploadSuccessListener(final OnDemandSessionStore database, final UploadManager uploadManager, final String sessionKey, final String sessionID, final boolean partialDelete) {
        owner = uploadManager;
        this.sessionKey = sessionKey;
        this.database = database;
        this.sessionId = sessionID;
        this.partialDelete = partialDelete;
    }

    @Override
    public final void onResponse(final String response) {
        LogUtils.logger.log(Level.INFO, "<<< SUS >>>");
        UploadManager.markUploadComplete(owner, sessionKey);

        database.deleteEventsForSession(sessionId);

        if (partialDelete) {
            if (sessionKey.contains("_cr") && database.sessionExists(sessionId + "_cr")) {
                database.updateSessionStatus(sessionId + "_cr", 3);
            } else if (sessionKey.contains("_ar") && database.sessionExists(sessionId + "_ar")) {
                database.updateSessionStatus(sessionId + "_ar", 3);
            } else if (database.sessionExists(sessionId)) {
                database.updateSessionStatus(sessionId, 3);
            }
        } else {
            // Remove the uploaded events JSON rows for this session
            synchronized (database) {
                try {
                    database.openDatabase();
                    database.database.beginTransaction();
                    database.database.delete("EVENTS_JSON", "EVENTS_JSON_SESSION_KEY=?", new String[]{sessionId});
                    database.database.setTransactionSuccessful();
                    EventLogger.getInstance().log(LogLevel.INFO, DiagnosticsUtil.getInstance().createLogSnapshot(
                            OnDemandSessionStore.class.getSimpleName(), "deleteUploadedEventsJson: successful"));
                } catch (Exception e) {
                    EventLogger.getInstance().log(LogLevel.ERROR, DiagnosticsUtil.getInstance().createLogSnapshot(
                            OnDemandSessionStore.class.getSimpleName(),
                            DiagnosticsUtil.getInstance().getStackTraceString(e)));
                    e.printStackTrace();
                } finally {
                    database.endActiveTransaction();
                    database.closeDatabase();
                }
            }
        }
    }
}
