package com.tordaza.utilities;

import android.content.Context;

public final class SessionPrefs {
    // The key of the session being recorded: <filesDir>/TordaZa/<id>.
    public static String getSessionId(Context context) {
        return context.getSharedPreferences("TordaZa", Context.MODE_PRIVATE).getString("sessionId", null);
    }
}
