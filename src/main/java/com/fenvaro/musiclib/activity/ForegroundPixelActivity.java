/*
 * onCreate pins the window to the top-left corner and sizes it to one by one pixel. onResume posts
 * finish() to the decor view, so the close runs on a later pass of the main loop instead of inside
 * the resume itself.
 */
package com.fenvaro.musiclib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * A one-pixel activity the playback service opens when Android refuses to start its foreground
 * notification from the background: while it is shown the app counts as in the foreground.
 * It closes itself right after it is shown.
 */
public class ForegroundPixelActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // With START|TOP gravity, x and y offsets of zero put the window exactly in that corner.
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = 1;
        params.height = 1;
        window.setAttributes(params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().getDecorView().post(this::finish);
    }
}
