/*
 * Reads the background picture's path and alpha from PreferenceStore under two fixed keys, passing
 * a default for each.
 */
package app.skin.imageload;

import android.content.Context;

import app.resources.AppSettings;

/**
 * Where the screens' background picture is kept and how strongly it shows. The app keeps no chosen
 * picture unless one is stored (see AppSettings: the screens then show the dialog background
 * colour), so the path is empty and the alpha is the application's.
 */
public final class StorageUtils {
    private static final String KEY_BACKGROUND_PATH = "key_background_path";
    private static final String KEY_BACKGROUND_ALPHA = "key_background_alpha";

    private StorageUtils() {
    }

    /** The stored background picture's path, "" when none is chosen. */
    public static String getDefaultPath(Context context) {
        // PreferenceStore returns an Object, which is cast to String; "" is the default passed for
        // this key.
        return (String) PreferenceStore.getPreference(context, KEY_BACKGROUND_PATH, "");
    }

    /** The background picture's alpha, 0..1. */
    public static float getBackgroundAlpha(Context context) {
        // The default alpha is read from AppSettings on every call. A stored alpha takes
        // precedence; with none stored, a change to AppSettings.backgroundAlpha shows at once.
        return (Float) PreferenceStore.getPreference(context, KEY_BACKGROUND_ALPHA, AppSettings.getInstance().backgroundAlpha);
    }
}
