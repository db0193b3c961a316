/*
 * startRecord replaces any earlier Visualizer with one on the given session at the largest capture
 * size, asking for waveform data only, at half the maximum rate. Each capture is copied into bytes
 * by updateVisualizer, and the view then redraws. onDraw hands those bytes and a full-view rect to
 * each enabled renderer. release disables and frees the Visualizer.
 */
package com.fenvaro.musiclib.renderer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.visualizer.AbstractRenderer;

/**
 * Shows the waveform of an audio session through its renderers. The waveform is captured with
 * android.media.audiofx.Visualizer (RECORD_AUDIO) on the player's session; every capture is drawn
 * by each renderer in the order they were added.
 */
public class VisualizerView extends View {

    public interface OnSizeChangedListener {
        void onVisualizerSizeChanged();
    }

    /**
     * Drawn in insertion order, so later renderers paint over earlier ones.
     */
    private final List<AbstractRenderer> renderers = new ArrayList<>();
    private final Rect rect = new Rect();
    /**
     * Null before the first capture and after reset; onDraw draws nothing while it is null.
     */
    private byte[] bytes;
    private Visualizer visualizer;
    private OnSizeChangedListener sizeChangedListener;

    public VisualizerView(Context context) {
        super(context);
    }

    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addRenderer(AbstractRenderer renderer) {
        if (renderer != null) {
            renderers.add(renderer);
        }
    }

    public void clearRenderers() {
        renderers.clear();
        invalidate();
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        this.sizeChangedListener = listener;
    }

    /** Captures the session and draws at once. */
    public void start(int sessionId) {
        startRecord(sessionId, true);
    }

    /**
     * Links a capture to the session; with enable false it waits for setVisualizerEnable(true).
     */
    public void startRecord(int sessionId, boolean enable) {
        // Releasing first means the view holds at most one Visualizer at a time.
        release();
        visualizer = new Visualizer(sessionId);
        // getCaptureSizeRange()[1] is the largest capture size the device allows.
        visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            @Override
            public void onWaveFormDataCapture(Visualizer v, byte[] waveform, int samplingRate) {
                updateVisualizer(waveform);
            }

            @Override
            public void onFftDataCapture(Visualizer v, byte[] fft, int samplingRate) {
            }
        }, Visualizer.getMaxCaptureRate() / 2, true, false);
        visualizer.setEnabled(enable);
    }

    public void setVisualizerEnable(boolean enable) {
        if (visualizer != null) {
            visualizer.setEnabled(enable);
        }
    }

    /** One waveform capture (unsigned 8-bit samples). */
    public void updateVisualizer(byte[] waveform) {
        // Copying keeps the drawn data fixed even if the caller changes its array afterwards.
        bytes = waveform.clone();
        invalidate();
    }

    /** Forgets the last capture, leaving the view empty until the next one. */
    public void reset() {
        bytes = null;
        invalidate();
    }

    public void release() {
        if (visualizer != null) {
            visualizer.setEnabled(false);
            visualizer.release();
            visualizer = null;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Called after the new size is set, so the listener can read getWidth and getHeight.
        if (sizeChangedListener != null) {
            sizeChangedListener.onVisualizerSizeChanged();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bytes == null) {
            return;
        }
        rect.set(0, 0, getWidth(), getHeight());
        for (AbstractRenderer renderer : renderers) {
            // A disabled renderer is skipped for both the main pass and the overlay pass.
            if (renderer.enabled) {
                renderer.render(canvas, bytes, rect);
                renderer.renderOverlay(canvas, bytes, rect);
            }
        }
    }
}
