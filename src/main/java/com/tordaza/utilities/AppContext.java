package com.tordaza.utilities;

import android.content.Context;

// The application context, set when recording starts.
public final class AppContext {
    public static Context context;

    public static Context getContext() {
        return context;
    }
}
