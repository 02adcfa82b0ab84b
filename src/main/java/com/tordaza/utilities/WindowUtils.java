package com.tordaza.utilities;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public final class WindowUtils {
    public static boolean isValid(Window window) {
        return window != null && window.peekDecorView() != null;
    }

    public static boolean isWindowUsable(Window window) {
        return isValid(window) && window.getDecorView().isAttachedToWindow();
    }

    // A window is captured when it is shown, laid out and not marked secure.
    public static boolean isCapturable(Window window) {
        return isWindowUsable(window) && window.getDecorView().getWidth() > 0
                && (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) == 0;
    }

    // The text a view shows: its own, its description, or its first child's that has one.
    public static String getViewText(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        if (view.getContentDescription() != null) {
            return view.getContentDescription().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = getViewText(((ViewGroup) view).getChildAt(i));
                if (!text.isEmpty()) {
                    return text;
                }
            }
        }
        return "";
    }
}
