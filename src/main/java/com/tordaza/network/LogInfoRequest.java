package com.tordaza.network;

import com.tordaza.external.volley.t;
import com.tordaza.external.volley.toolbox.j;
import com.tordaza.external.volley.u;

import java.nio.charset.StandardCharsets;

public final class LogInfoRequest extends j {
    public final String body;

    public LogInfoRequest(final u listener, final t errorListener,
                          final String body) {
        super("https://tordaza.online/status/api/log-info", listener, errorListener);
        this.body = body;
    }

    @Override
    public final byte[] o() {
        return body.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public final String p() {
        return "application/json";
    }
}
