/*
 * A fresh launch and a relaunch of a running instance both go through forward and then finish. The
 * broadcast carries only the action, with no extras.
 */
package com.fenvaro.musicwidget.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Invisible activity that a widget button opens: it passes the button's action on to the
 * playback service as an in-app broadcast and closes at once.
 */
public class WidgetOnePixelActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        forward(getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        forward(intent);
        finish();
    }

    private void forward(Intent intent) {
        String action = intent == null ? null : intent.getAction();
        // An intent without an action sends nothing; the activity still finishes.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        Intent broadcast = new Intent(action);
        // setPackage keeps the broadcast inside this app.
        broadcast.setPackage(getPackageName());
        sendBroadcast(broadcast);
    }
}
