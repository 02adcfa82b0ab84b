package com.tordaza.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class UploadPolicy {
    private static final UploadPolicy instance = new UploadPolicy();

    public static UploadPolicy getInstance() {
        return instance;
    }

    // Uploads go out only while the device is connected.
    public static boolean isUploadAllowed() {
        ConnectivityManager manager = (ConnectivityManager) AppContext.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
