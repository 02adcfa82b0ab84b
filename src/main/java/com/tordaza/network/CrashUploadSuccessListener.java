package com.tordaza.network;

import com.android.volley.Response;
import com.tordaza.logging.EventLogger;
import com.tordaza.networkmodels.logging.LogLevel;
import com.tordaza.utilities.DiagnosticsUtil;
import com.tordaza.utilities.LogUtils;

import java.util.logging.Level;

public final class CrashUploadSuccessListener implements Response.Listener<String> {
    public final UploadManager owner;
    public final String uploadKey;

    public CrashUploadSuccessListener(final UploadManager uploadManager, final String file) {
        owner = uploadManager;
        uploadKey = file;
    }

    @Override
    public final void onResponse(final String response) {
        EventLogger.getInstance().log(LogLevel.INFO, DiagnosticsUtil.getInstance().createLogSnapshot(
                CrashUploadSuccessListener.class.getSimpleName(), "<<< CUS >>>"));
        LogUtils.logger.log(Level.INFO, "<<< CUS >>>");
        UploadManager.markUploadComplete(owner, uploadKey);
    }
}
