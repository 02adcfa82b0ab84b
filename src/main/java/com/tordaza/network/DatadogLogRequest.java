package com.tordaza.network;

import android.util.Base64;

import com.tordaza.external.volley.t;
import com.tordaza.external.volley.toolbox.j;
import com.tordaza.external.volley.u;
import com.tordaza.utilities.DiagnosticsUtil;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * Volley request that posts a pre-built, gzip-encoded JSON body to
 * the Datadog logs intake API.
 */
public final class DatadogLogRequest extends j {

    public final byte[] body;

    public DatadogLogRequest(
            final u listener,
            final t errorListener,

            final byte[] body
    ) {
        super("https://http-intake.logs.datadoghq.com/api/v2/logs", listener, errorListener);
        this.body = body;
    }

    @Override
    public final byte[] o() {
        return body;
    }

    @Override
    public final String p() {
        return "application/json";
    }

    @Override
    public final HashMap q() {
        final HashMap<String, String> headers = new HashMap<>();
        headers.put("DD-API-KEY", new String(Base64.decode(DiagnosticsUtil.getInstance().getDatadogApiKey().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)));
        headers.put("Content-Encoding", "gzip");
        return headers;
    }
}
