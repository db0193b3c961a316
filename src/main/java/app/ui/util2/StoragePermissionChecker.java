/*
 * Uses four API-level bands, 34 and up, 33, 30 to 32, and below 30, to pick which permissions to
 * request and how to test whether access is already granted. The request and the check differ in
 * places: on 34 and up only the user-selected visual media permission is checked, although
 * READ_MEDIA_VIDEO is requested as well. From 30 through 33, all-files access through
 * Environment.isExternalStorageManager counts as granted before any runtime permission is checked.
 */
package app.ui.util2;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import kotlin.jvm.internal.Intrinsics;

public abstract class StoragePermissionChecker {

    /**
     * Vraća potrebne Android permissione za čitanje media fajlova
     * na osnovu Android verzije.
     */
    public static final String[] getMediaPermissions() {
        // A new array is built on each call, so a caller may change the result without affecting
        // later calls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Android 14 (API 34+)
            return new String[]{
                    android.Manifest.permission.READ_MEDIA_VIDEO,
                    android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
            };

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 (API 33) — samo READ_MEDIA_VIDEO
            return new String[]{android.Manifest.permission.READ_MEDIA_VIDEO};

        } else if (Build.VERSION.SDK_INT >= 30) {
            // Android 11–12 (API 30–32)
            return new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE};

        } else {
            // Android 10 i niže (API < 30)
            return new String[]{
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }
    }

    /**
     * Vraća true ako korisnik već ima dozvolu za čitanje media fajlova.
     */
    public static final boolean hasMediaPermission(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // On this band a grant of READ_MEDIA_VIDEO alone returns false, because only the
        // user-selected permission is consulted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return ContextCompat.checkSelfPermission(context,
                    android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
                    == PackageManager.PERMISSION_GRANTED;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // All-files access short-circuits the check, so true can be returned even when the
            // media permission was never granted.
            if (Environment.isExternalStorageManager())
                return true;
            return ContextCompat.checkSelfPermission(context,
                    android.Manifest.permission.READ_MEDIA_VIDEO)
                    == PackageManager.PERMISSION_GRANTED;
        } else if (Build.VERSION.SDK_INT >= 30) {
            if (Environment.isExternalStorageManager())
                return true;
            return ContextCompat.checkSelfPermission(context,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;
        }
        // Android 10 i niže: oba permissiona moraju biti granted
        return ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
