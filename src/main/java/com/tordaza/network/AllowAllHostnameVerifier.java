package com.tordaza.network;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class AllowAllHostnameVerifier implements HostnameVerifier {

    @Override
    public final boolean verify(String s, SSLSession sSLSession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sSLSession);
    }
}
