package com.tordaza.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tordaza.logging.EventLogger;
import com.tordaza.networkmodels.logging.LogLevel;
import com.tordaza.utilities.DiagnosticsUtil;
import com.tordaza.utilities.LogUtils;

import java.util.logging.Level;

public final class CrashUploadErrorListener implements Response.ErrorListener {

    @Override
    public final void onErrorResponse(final VolleyError volleyError) {
        EventLogger.getInstance().log(LogLevel.ERROR, DiagnosticsUtil.getInstance().createLogSnapshot(
                CrashUploadErrorListener.class.getSimpleName(), "Crash upload failed: " + volleyError.getMessage()));
        LogUtils.logger.log(Level.SEVERE, "<<< CUF >>>");
        LogUtils.logger.log(Level.SEVERE, "REASON  : error " + volleyError.getMessage());
    }
}
