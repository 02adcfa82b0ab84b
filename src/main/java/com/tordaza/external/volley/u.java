package com.tordaza.external.volley;

// The SDK's repackaged Volley Response.Listener.
public interface u {
    void a(Object response);
}
