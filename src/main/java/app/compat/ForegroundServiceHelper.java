/*
 * Static-only predicate; false for any other exception and on releases before S.
 */
package app.compat;

import android.app.ForegroundServiceStartNotAllowedException;
import android.os.Build;

/**
 * Android 12 (S) refuses startForeground from the background with
 * ForegroundServiceStartNotAllowedException; this tells that refusal from other failures.
 */
public final class ForegroundServiceHelper {
    private ForegroundServiceHelper() {
    }

    public static boolean isStartNotAllowed(Exception e) {
        // The version test runs first, so the type test only happens where the exception class
        // exists.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && e instanceof ForegroundServiceStartNotAllowedException;
    }
}
