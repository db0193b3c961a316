/*
 * Advances a paint's hue by half a degree per call and keeps its alpha, so a full turn takes 720
 * calls.
 */
package com.fenvaro.visualizerlib.eq;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Slowly turns a paint's hue, frame after frame, for the renderers asked to cycle their colour.
 */
final class ColorCycler {
    private final float[] hsv = new float[3];

    void cycle(Paint paint) {
        int color = paint.getColor();
        Color.colorToHSV(color, hsv);
        // Wraps at 360: a hue of 359.8 becomes 0.3.
        hsv[0] = (hsv[0] + 0.5f) % 360f;
        paint.setColor(Color.HSVToColor(Color.alpha(color), hsv));
    }
}
