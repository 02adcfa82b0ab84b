package com.tordaza.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tordaza.logging.EventLogger;
import com.tordaza.networkmodels.logging.LogLevel;
import com.tordaza.utilities.DiagnosticsUtil;

public final class SubscriptionErrorListener implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        EventLogger.getInstance().log(LogLevel.ERROR, DiagnosticsUtil.getInstance().createLogSnapshot(SubscriptionErrorListener.class.getSimpleName(), "Error occurred during fetchSubscription request: " + volleyError.getMessage()));
    }
}
