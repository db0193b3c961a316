/*
 * Passes settings-screen switches through to DisplayUtils so the screen and the service read the
 * same preferences. Only the genre tab's view mode is read here directly, through
 * DisplayUtils.viewMode with its own key.
 */
package app.music;

import android.content.Context;

/**
 * Library settings read by the genre tab: its list (1001) or grid (1002) mode; and the settings
 * screen's desktop-lyrics and lock-screen switches, kept where DisplayUtils (the service) reads them.
 */
public final class SettingsHelper {
    private SettingsHelper() {
    }

    public static int getLayoutType(Context context) {
        // Default and fallback follow viewMode: 1001 (list) when the key is unset, the value is
        // not an Integer, or the context is null.
        return DisplayUtils.viewMode(context, "key_views_gener");
    }

    public static boolean isDesktopLyricsEnabled(Context context) {
        return DisplayUtils.isDesktopLyricsEnabled(context);
    }

    public static void setDesktopLyricsEnabled(Context context, boolean enabled) {
        DisplayUtils.setShowDesktopLyrics(context, enabled);
    }

    public static boolean isLockScreenEnabled(Context context) {
        return DisplayUtils.isLockScreenLyricsEnabled(context);
    }

    public static void setLockScreenEnabled(Context context, boolean enabled) {
        // This writes the file and key that DisplayUtils.isLockScreenLyricsEnabled reads, repeated
        // here as literals.
        context.getSharedPreferences("preferences_settings", Context.MODE_PRIVATE).edit()
                .putBoolean("key_lock_screen", enabled).apply();
    }
}
