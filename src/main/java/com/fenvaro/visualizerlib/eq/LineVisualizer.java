/*
 * Draws one vertical line for every divisions-th waveform byte, spaced evenly from rect.left to
 * rect.right. Each line's height follows the sample's distance from 128. The top flag chooses
 * between lines starting at rect.top going down and lines starting at rect.bottom going up.
 */
package com.fenvaro.visualizerlib.eq;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.visualizer.AbstractRenderer;

/**
 * Vertical lines across the view, one every {@code divisions} samples, as long as the sample's
 * loudness; they hang from the top or stand on the bottom.
 */
public class LineVisualizer extends AbstractRenderer {
    private final int divisions;
    private final Paint paint;
    private final boolean top;

    public LineVisualizer(int divisions, Paint paint, boolean top) {
        this.divisions = Math.max(1, divisions);
        this.paint = paint;
        this.top = top;
    }

    @Override
    public void drawMain(Canvas canvas, byte[] bytes, Rect rect) {
        // E.g. 1024 bytes with divisions 3 give 341 lines; fewer than 2 lines are not drawn, since
        // the x spacing divides by count - 1.
        int count = bytes.length / divisions;
        if (count < 2) {
            return;
        }
        for (int i = 0; i < count; i++) {
            int k = i * divisions;
            // The first line falls on rect.left and the last on rect.right.
            float x = rect.left + rect.width() * i / (float) (count - 1);
            // Byte 128 gives height 0, byte 0 the full height, and byte 255 about 127/128 of it.
            float height = rect.height() * Math.abs(((bytes[k] & 0xFF) - 128) / 128f);
            mainPoints[i * 4] = x;
            mainPoints[i * 4 + 2] = x;
            if (top) {
                mainPoints[i * 4 + 1] = rect.top;
                mainPoints[i * 4 + 3] = rect.top + height;
            } else {
                mainPoints[i * 4 + 1] = rect.bottom;
                mainPoints[i * 4 + 3] = rect.bottom - height;
            }
        }
        canvas.drawLines(mainPoints, 0, count * 4, paint);
    }

    @Override
    public void drawOverlay(Canvas canvas, byte[] bytes, Rect rect) {
    }
}
