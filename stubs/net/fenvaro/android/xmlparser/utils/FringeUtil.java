/*
 * Small working replacement for the maker's outside library net.fenvaro.android.xmlparser (update check,
 * feedback, privacy screen, gift badge, loading drawables, toast and notch helpers, live-data bus). Only the
 * members the program calls; nothing reaches the maker's services.
 */
package net.fenvaro.android.xmlparser.utils;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

/** Height in pixels of the screen's notch (display cutout) at the top, 0 without one. */
public final class FringeUtil {
    private FringeUtil() {
    }

    public static int getFringeHeight(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || activity == null) {
            return 0;
        }
        View decor = activity.getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        if (insets == null) {
            return 0;
        }
        DisplayCutout cutout = insets.getDisplayCutout();
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }
}
