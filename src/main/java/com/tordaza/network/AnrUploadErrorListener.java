package com.tordaza.network;

import com.tordaza.external.volley.t;
import com.tordaza.external.volley.y;
import com.tordaza.logging.EventLogger;
import com.tordaza.networkmodels.logging.LogLevel;
import com.tordaza.utilities.DiagnosticsUtil;
import com.tordaza.utilities.LogUtils;

import java.util.logging.Level;

public final class AnrUploadErrorListener implements t {

    @Override
    public final void a(final y volleyError) {
        EventLogger.getInstance().log(LogLevel.ERROR, DiagnosticsUtil.getInstance().createLogSnapshot(
                AnrUploadErrorListener.class.getSimpleName(), "ANR upload failed: " + volleyError.getMessage()));
        LogUtils.logger.log(Level.SEVERE, "<<< AUF >>>");
        LogUtils.logger.log(Level.SEVERE, "REASON  : error " + volleyError.getMessage());
    }
}
