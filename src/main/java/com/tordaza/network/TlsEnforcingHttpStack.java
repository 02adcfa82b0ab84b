package com.tordaza.network;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public final class TlsEnforcingHttpStack extends HurlStack {
    public final UploadManager owner;

    public TlsEnforcingHttpStack(UploadManager uploadManager) {
        owner = uploadManager;
    }

    @Override
    protected final HttpURLConnection createConnection(URL url) throws IOException {
        if (!"https".equals(url.getProtocol())) {
            return (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
        }
        HttpsURLConnection instrument = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
        try {
            SSLSocketFactory sSLSocketFactory = null;
            try {
                SSLContext sSLcontext;
                sSLcontext = SSLContext.getInstance("TLS");
                // Platform default trust managers validate the server certificate chain
                sSLcontext.init(null, null, new SecureRandom());
                sSLSocketFactory = sSLcontext.getSocketFactory();
            } catch (NoSuchAlgorithmException | KeyManagementException e) {
                e.getMessage();
            } catch (Exception e) {
                e.getMessage();
            }
            instrument.setSSLSocketFactory(sSLSocketFactory);
            owner.getClass();
            instrument.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
        } catch (Exception e) {
            e.printStackTrace();
        }
        instrument.setConnectTimeout(8000);
        return instrument;
    }
}
