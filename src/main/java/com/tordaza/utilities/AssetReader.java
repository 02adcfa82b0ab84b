package com.tordaza.utilities;

import android.content.Context;

// Reads the SDK's assets (the WebView masking script).
public final class AssetReader {
    public final Context context;

    public AssetReader(Context context) {
        this.context = context;
    }
}
