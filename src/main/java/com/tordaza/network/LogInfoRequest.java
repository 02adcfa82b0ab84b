package com.tordaza.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.nio.charset.StandardCharsets;

public final class LogInfoRequest extends StringRequest {
    public final String body;

    public LogInfoRequest(final Response.Listener<String> listener, final Response.ErrorListener errorListener,
                          final String body) {
        super(Method.POST, UploadManager.endpoint("https://tordaza.online/status/api/log-info"), listener, errorListener);
        this.body = body;
    }

    @Override
    public final byte[] getBody() {
        return body.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public final String getBodyContentType() {
        return "application/json";
    }
}
