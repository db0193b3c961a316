/*
 * onCreate ends at once when the permission is already held. Otherwise it opens the system's
 * overlay settings for this package, and any result, granted or not, closes the screen without
 * setting a result of its own.
 */
package com.fenvaro.musiclib.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

/**
 * Asks for the "draw over other apps" permission that the floating windows need (floating player:
 * permissionType 100, desktop lyrics: 101, lock screen: 105): opens the system page for this app
 * and closes when the user comes back. The caller checks the permission again itself.
 */
public class SuspensionPermissionActivity extends Activity {
    private static final int REQUEST_OVERLAY = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Settings.canDrawOverlays(this)) {
            finish();
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getPackageName()));
        try {
            startActivityForResult(intent, REQUEST_OVERLAY);
        } catch (ActivityNotFoundException e) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes whatever the request and result codes are, since the settings page is the only
        // thing this screen ever starts.
        finish();
    }
}
