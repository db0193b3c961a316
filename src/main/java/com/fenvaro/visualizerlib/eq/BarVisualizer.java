/*
 * Draws one radial bar per division around the centre of rect. The captured waveform bytes are
 * split into equal chunks, and each chunk's peak sets its bar. Inner ends lie on a circle whose
 * radius is a quarter of the rect's smaller side. Bar length is that radius times 0.1 plus the
 * peak, so silence still shows short stubs. Points go four floats per bar into the inherited
 * mainPoints and are drawn with one drawLines call.
 */
package com.fenvaro.visualizerlib.eq;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.visualizer.AbstractRenderer;

/**
 * Bars standing out of a circle in the middle of the view, {@code divisions} of them round it,
 * each as long as the loudness of its part of the waveform.
 */
public class BarVisualizer extends AbstractRenderer {
    private final Paint paint;
    private final int divisions;
    private final boolean cycleColor;
    private final ColorCycler cycler = new ColorCycler();

    public BarVisualizer(Paint paint, int divisions, boolean cycleColor) {
        this.paint = paint;
        // Kept at least 1, so the division of bytes by divisions can't be by zero.
        this.divisions = Math.max(1, divisions);
        this.cycleColor = cycleColor;
    }

    @Override
    public void drawMain(Canvas canvas, byte[] bytes, Rect rect) {
        if (cycleColor) {
            cycler.cycle(paint);
        }
        // E.g. 1024 bytes and 64 divisions give 16 bytes per bar; fewer bytes than divisions still
        // give a step of 1, and the loop ends when the bytes run out.
        int step = Math.max(1, bytes.length / divisions);
        float cx = rect.exactCenterX();
        float cy = rect.exactCenterY();
        float radius = Math.min(rect.width(), rect.height()) / 4f;
        int n = 0;
        for (int i = 0; i < divisions && i * step < bytes.length; i++) {
            // Loudness of this part of the waveform: its loudest sample.
            float loudness = 0;
            for (int k = i * step; k < Math.min(bytes.length, (i + 1) * step); k++) {
                // Bytes are read unsigned and centred on 128: byte 0 gives |0 - 128| / 128 = 1,
                // byte 128 gives 0.
                loudness = Math.max(loudness, Math.abs(((bytes[k] & 0xFF) - 128) / 128f));
            }
            // Bar i sits i/divisions of a full turn from the right-hand side, going clockwise on
            // screen because y grows downward.
            double angle = 2 * Math.PI * i / divisions;
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            float length = radius * (0.1f + loudness);
            mainPoints[n++] = cx + radius * cos;
            mainPoints[n++] = cy + radius * sin;
            mainPoints[n++] = cx + (radius + length) * cos;
            mainPoints[n++] = cy + (radius + length) * sin;
        }
        canvas.drawLines(mainPoints, 0, n, paint);
    }

    @Override
    public void drawOverlay(Canvas canvas, byte[] bytes, Rect rect) {
    }
}
