/*
 * Checks and requests the permissions listed in EqConfig.PERMISSIONS through the androidx compat
 * helpers. The permission list is the one that requestPermission and isAllGranted walk. isGranted
 * checks RECORD_AUDIO alone, whatever the list holds. Callers check isAllGranted both before
 * asking and again when the answer arrives.
 */
package com.fenvaro.visualizerlib.device;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fenvaro.visualizerlib.eq.EqConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The permissions the visualizer needs (EqConfig.PERMISSIONS: recording the played audio).
 */
public final class PermissionUtil {

    private PermissionUtil() {
    }

    /** Asks for the visualizer's permissions that are not granted yet; the result comes with requestCode. */
    public static void requestPermission(Activity activity, int requestCode) {
        // Collects only the entries not yet granted, so an already granted permission is never
        // asked for again.
        List<String> missing = new ArrayList<>();
        for (String permission : EqConfig.PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // With everything granted no request is made, so no onRequestPermissionsResult arrives for
        // this requestCode.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    /** Recording the played audio is allowed. */
    public static boolean isGranted(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /** Every permission of the visualizer is granted. */
    public static boolean isAllGranted(Activity activity) {
        // Stops at the first permission not granted; an empty list would count as all granted.
        for (String permission : EqConfig.PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
