/*
 * Draws the waveform as count - 1 joined segments across rect, with each sample setting the height
 * about the middle. While building the points, it sums each sample's absolute amplitude. If the
 * mean passes FLASH_LOUDNESS, the whole frame is drawn with flashPaint; otherwise it uses paint.
 * Only paint is colour cycled, so flashPaint keeps its colour.
 */
package com.fenvaro.visualizerlib.eq;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.visualizer.AbstractRenderer;

/**
 * The waveform as a line across the middle of the view, drawn with the thin paint, and with the
 * flash paint when the music is loud (a beat).
 */
public class DualPaintVisualizer extends AbstractRenderer {
    /** Mean loudness (0..1) from which a capture is drawn with the flash paint. */
    private static final float FLASH_LOUDNESS = 0.3f;

    private final Paint paint;
    private final Paint flashPaint;
    private final boolean cycleColor;
    private final ColorCycler cycler = new ColorCycler();

    public DualPaintVisualizer(Paint paint, Paint flashPaint, boolean cycleColor) {
        this.paint = paint;
        this.flashPaint = flashPaint;
        this.cycleColor = cycleColor;
    }

    @Override
    public void drawMain(Canvas canvas, byte[] bytes, Rect rect) {
        if (cycleColor) {
            cycler.cycle(paint);
        }
        int count = bytes.length;
        // One sample makes no segment, and the x step below divides by count - 1.
        if (count < 2) {
            return;
        }
        float sum = 0;
        float mid = rect.exactCenterY();
        float half = rect.height() / 2f;
        for (int i = 0; i < count - 1; i++) {
            float amplitude = ((bytes[i] & 0xFF) - 128) / 128f;
            sum += Math.abs(amplitude);
            mainPoints[i * 4] = rect.left + rect.width() * i / (float) (count - 1);
            // Amplitudes from -1 to 1 map to half the height on either side: byte 0 gives
            // amplitude -1 and y = mid - half, the top of rect.
            mainPoints[i * 4 + 1] = mid + half * amplitude;
            mainPoints[i * 4 + 2] = rect.left + rect.width() * (i + 1) / (float) (count - 1);
            // Each segment ends on the next sample, so neighbours share points; the last sample
            // only ends a segment and is left out of the loudness sum.
            mainPoints[i * 4 + 3] = mid + half * ((bytes[i + 1] & 0xFF) - 128) / 128f;
        }
        // E.g. four samples with amplitudes 0.5, 0.2 and 0.4 before the last give a mean of about
        // 0.37, above 0.3, so the frame flashes.
        boolean loud = sum / (count - 1) > FLASH_LOUDNESS;
        canvas.drawLines(mainPoints, 0, (count - 1) * 4, loud ? flashPaint : paint);
    }

    @Override
    public void drawOverlay(Canvas canvas, byte[] bytes, Rect rect) {
    }
}
