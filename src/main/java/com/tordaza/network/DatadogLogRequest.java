package com.tordaza.network;

import android.util.Base64;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.tordaza.utilities.DiagnosticsUtil;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * Volley request that posts a pre-built, gzip-encoded JSON body to
 * the Datadog logs intake API.
 */
public final class DatadogLogRequest extends StringRequest {

    public final byte[] body;

    public DatadogLogRequest(
            final Response.Listener<String> listener,
            final Response.ErrorListener errorListener,

            final byte[] body
    ) {
        super(Method.POST, UploadManager.endpoint("https://http-intake.logs.datadoghq.com/api/v2/logs"), listener, errorListener);
        this.body = body;
    }

    @Override
    public final byte[] getBody() {
        return body;
    }

    @Override
    public final String getBodyContentType() {
        return "application/json";
    }

    @Override
    public final HashMap getHeaders() {
        final HashMap<String, String> headers = new HashMap<>();
        headers.put("DD-API-KEY", new String(Base64.decode(DiagnosticsUtil.getInstance().getDatadogApiKey().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)));
        headers.put("Content-Encoding", "gzip");
        return headers;
    }
}
