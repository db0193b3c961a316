/*
 * Small working replacement for the maker's outside library net.fenvaro.android.xmlparser (update check,
 * feedback, privacy screen, gift badge, loading drawables, toast and notch helpers, live-data bus). Only the
 * members the program calls; nothing reaches the maker's services.
 */
package net.fenvaro.android.xmlparser.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

public final class ToastUtil {
    private ToastUtil() {
    }

    /** A short toast; the icon is not drawn by the replacement. */
    public static void show(Context context, String message, Drawable icon) {
        if (context != null && message != null) {
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
