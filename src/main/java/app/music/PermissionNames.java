/*
 * Picks the storage permission to request by SDK level and gives the label used for the privacy
 * statement.
 */
package app.music;

import android.Manifest;
import android.os.Build;

/**
 * Names of the runtime permissions the library screens and the playback service check.
 */
public final class PermissionNames {
    private PermissionNames() {
    }

    /** Reading the music library: READ_MEDIA_AUDIO from Android 13, else READ_EXTERNAL_STORAGE. */
    public static String getStoragePermission() {
        // TIRAMISU is API 33; older releases need the broad storage permission to read audio.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    /** The name the privacy statement is shown under: the app's own label. */
    public static String getPrivacyName(android.content.Context context) {
        // loadLabel resolves the manifest label in the current locale.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
