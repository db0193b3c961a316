/*
 * Holds static helpers only; the private constructor keeps it from being instantiated.
 */
package com.fenvaro.visualizerlib;

import android.content.Context;

/**
 * Measures shared by the visualizer screens.
 */
public final class VisualizerActivity {

    private VisualizerActivity() {
    }

    /** Height of the status bar in pixels (0 when the system names none). */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier gives 0 for a name it doesn't know, so only a positive id is read as a
        // size in pixels.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
