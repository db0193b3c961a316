/*
 * Draws one frame of audio samples as a closed ring around the centre of the given rectangle.
 * drawMain turns each byte into a point whose distance from the centre grows and shrinks with the
 * sample. It then joins every point to the next with a line, and the last point back to the first.
 * The line coordinates are written into the inherited mainPoints buffer, which must hold four
 * floats per sample.
 */
package com.fenvaro.visualizerlib.eq;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.visualizer.AbstractRenderer;

/**
 * The waveform bent round a circle in the middle of the view: each sample pushes the ring out or
 * in.
 */
public class WaveVisualizer extends AbstractRenderer {
    private final Paint paint;
    private final boolean cycleColor;
    private final ColorCycler cycler = new ColorCycler();

    public WaveVisualizer(Paint paint, boolean cycleColor) {
        this.paint = paint;
        this.cycleColor = cycleColor;
    }

    @Override
    public void drawMain(Canvas canvas, byte[] bytes, Rect rect) {
        // The colour advances on every frame, even on a frame that then draws nothing because it
        // has fewer than two samples.
        if (cycleColor) {
            cycler.cycle(paint);
        }
        int count = bytes.length;
        if (count < 2) {
            return;
        }
        float cx = rect.exactCenterX();
        float cy = rect.exactCenterY();
        // The base radius is a third of the shorter side: a 300 x 600 rect gives 100, so even the
        // widest ring (about 1.5 times that, 150) stays inside.
        float radius = Math.min(rect.width(), rect.height()) / 3f;
        for (int i = 0; i < count; i++) {
            // Wraps the last sample back to index 0, so the final segment closes the ring.
            int next = (i + 1) % count;
            mainPoints[i * 4] = x(cx, radius, bytes, i, count);
            mainPoints[i * 4 + 1] = y(cy, radius, bytes, i, count);
            mainPoints[i * 4 + 2] = x(cx, radius, bytes, next, count);
            mainPoints[i * 4 + 3] = y(cy, radius, bytes, next, count);
        }
        // Each segment takes four floats, so count samples need count * 4 values.
        canvas.drawLines(mainPoints, 0, count * 4, paint);
    }

    private static float ring(float radius, byte[] bytes, int i) {
        // Reads the byte as unsigned 0..255, so the radius runs from half to about 1.5 times the
        // base: 0 gives 0.5r, 128 gives r, and 255 gives about 1.496r.
        return radius * (1f + 0.5f * ((bytes[i] & 0xFF) - 128) / 128f);
    }

    private static float x(float cx, float radius, byte[] bytes, int i, int count) {
        return cx + ring(radius, bytes, i) * (float) Math.cos(2 * Math.PI * i / count);
    }

    private static float y(float cy, float radius, byte[] bytes, int i, int count) {
        return cy + ring(radius, bytes, i) * (float) Math.sin(2 * Math.PI * i / count);
    }

    @Override
    public void drawOverlay(Canvas canvas, byte[] bytes, Rect rect) {
    }
}
