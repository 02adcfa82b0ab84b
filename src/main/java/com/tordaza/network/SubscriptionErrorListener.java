package com.tordaza.network;

import com.tordaza.external.volley.t;
import com.tordaza.external.volley.y;
import com.tordaza.logging.EventLogger;
import com.tordaza.networkmodels.logging.LogLevel;
import com.tordaza.utilities.DiagnosticsUtil;

public final class SubscriptionErrorListener implements t {
    @Override
    public final void a(y volleyError) {
        EventLogger.getInstance().log(LogLevel.ERROR, DiagnosticsUtil.getInstance().createLogSnapshot(SubscriptionErrorListener.class.getSimpleName(), "Error occurred during fetchSubscription request: " + volleyError.getMessage()));
    }
}
