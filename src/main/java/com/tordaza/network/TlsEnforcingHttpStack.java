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
        HttpsURLConnection connection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
        try {
            SSLSocketFactory socketFactory = null;
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                // Platform default trust managers validate the server certificate chain
                sslContext.init(null, null, new SecureRandom());
                socketFactory = sslContext.getSocketFactory();
            } catch (NoSuchAlgorithmException | KeyManagementException e) {
                e.getMessage();
            } catch (Exception e) {
                e.getMessage();
            }
            connection.setSSLSocketFactory(socketFactory);
            owner.getClass();
            connection.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
        } catch (Exception e) {
            e.printStackTrace();
        }
        connection.setConnectTimeout(8000);
        return connection;
    }
}
