package com.tordaza.external.volley;

// The SDK's repackaged Volley Response.ErrorListener.
public interface t {
    void a(y volleyError);
}
