/*
 * A ColorDrawable of the given colour, adding nothing to its behaviour.
 */
package com.fenvaro.visualizerlib.view;

import android.graphics.drawable.ColorDrawable;

/**
 * The plain colour behind the visualizer screen and its controls panel (faded with setAlpha).
 */
public class TintDrawable extends ColorDrawable {
    public TintDrawable(int color) {
        super(color);
    }
}
