package com.tordaza.network;

import com.tordaza.database.OnDemandSessionStore;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tordaza.utilities.LogUtils;

import java.util.logging.Level;

public final class SessionUploadErrorListener implements Response.ErrorListener {

    public final OnDemandSessionStore database;
    public final String sessionKey;
    public final String sessionId;
    public final boolean partialDelete;

    public SessionUploadErrorListener(final OnDemandSessionStore database, final String sessionKey, final String  sessionID, final boolean partialDelete) {
        this.partialDelete = partialDelete;
        this.sessionKey = sessionKey;
        this.database = database;
        this.sessionId = sessionID;
    }

    @Override
    public final void onErrorResponse(final VolleyError volleyError) {
        LogUtils.logger.log(Level.SEVERE, "<<< SUF >>>");
        LogUtils.logger.log(Level.SEVERE, "REASON  : error " + volleyError.getMessage());
        volleyError.printStackTrace();
        if (partialDelete) {
            if (sessionKey.contains("_cr")) {
                database.updateSessionStatus(sessionId + "_cr", 5);
            } else if (sessionKey.contains("_ar")) {
                database.updateSessionStatus(sessionId + "_ar", 5);
            } else {
                database.updateSessionStatus(sessionId, 5);
            }
        }
    }
}
