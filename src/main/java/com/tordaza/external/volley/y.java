package com.tordaza.external.volley;

import com.android.volley.VolleyError;

// The SDK's repackaged Volley error (com.android.volley.VolleyError).
public class y extends VolleyError {
    public y(VolleyError cause) {
        super(cause.networkResponse != null ? "HTTP " + cause.networkResponse.statusCode : String.valueOf(cause.getCause()), cause);
    }
}
