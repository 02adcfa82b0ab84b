package com.tordaza.external.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.tordaza.external.volley.t;
import com.tordaza.external.volley.u;
import com.tordaza.external.volley.y;
import com.tordaza.network.UploadManager;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

// The SDK's repackaged Volley POST request with a raw body: o() is the body, p() its type, q() the headers.
public class j extends Request<String> {
    private final u listener;

    public j(String url, u listener, t errorListener) {
        super(Method.POST, UploadManager.endpoint(url), error -> errorListener.a(new y(error)));
        this.listener = listener;
        setShouldCache(false);
    }

    public byte[] o() {
        return null;
    }

    public String p() {
        return "application/json; charset=utf-8";
    }

    public HashMap q() {
        return new HashMap();
    }

    @Override
    public final byte[] getBody() {
        return o();
    }

    @Override
    public final String getBodyContentType() {
        return p();
    }

    @Override
    public final Map<String, String> getHeaders() {
        return q();
    }

    @Override
    protected final Response<String> parseNetworkResponse(NetworkResponse response) {
        return Response.success(new String(response.data, StandardCharsets.UTF_8), null);
    }

    @Override
    protected final void deliverResponse(String response) {
        listener.a(response);
    }
}
