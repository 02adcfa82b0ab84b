package com.tordaza.external.volley.toolbox;

import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

// The SDK's repackaged Volley HurlStack: b(URL) opens each connection.
public class h extends HurlStack {
    public HttpURLConnection b(URL url) throws IOException {
        return super.createConnection(url);
    }

    @Override
    protected final HttpURLConnection createConnection(URL url) throws IOException {
        return b(url);
    }
}
