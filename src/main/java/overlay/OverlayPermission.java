package overlay;

import android.content.Context;
import android.provider.Settings;

/**
 * The "draw over other apps" permission the floating player, desktop lyrics and lock-screen
 * lyrics need.
 */
public final class OverlayPermission {
    private static final OverlayPermission INSTANCE = new OverlayPermission();

    private OverlayPermission() {
    }

    public static OverlayPermission getInstance() {
        return INSTANCE;
    }

    public static boolean isGranted(Context context) {
        return Settings.canDrawOverlays(context);
    }
}
