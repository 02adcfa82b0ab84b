package com.tordaza.network;

import com.tordaza.external.volley.t;
import com.tordaza.external.volley.y;
import com.tordaza.logging.EventLogger;
import com.tordaza.networkmodels.logging.LogLevel;
import com.tordaza.utilities.DiagnosticsUtil;
import com.tordaza.utilities.LogUtils;

import java.util.logging.Level;

public final class CrashUploadErrorListener implements t {

    @Override
    public final void a(final y volleyError) {
        EventLogger.getInstance().log(LogLevel.ERROR, DiagnosticsUtil.getInstance().createLogSnapshot(
                CrashUploadErrorListener.class.getSimpleName(), "Crash upload failed: " + volleyError.getMessage()));
        LogUtils.logger.log(Level.SEVERE, "<<< CUF >>>");
        LogUtils.logger.log(Level.SEVERE, "REASON  : error " + volleyError.getMessage());
    }
}
