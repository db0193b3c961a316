/*
 * Builds the application details intent for this package and starts it for a result, so the caller
 * hears back with requestCode when the user returns.
 */
package com.fenvaro.visualizerlib.device;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the app's page in the system settings, where a refused permission can be given.
 */
public final class SettingsLauncher {

    private SettingsLauncher() {
    }

    public static void launchSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI names this app, so the settings screen opens on its own page.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }
}
