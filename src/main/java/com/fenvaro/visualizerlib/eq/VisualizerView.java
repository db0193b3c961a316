/*
 * Adds two named entry points to the renderer library's VisualizerView. startCapture calls the
 * inherited start and catches runtime errors, and disableCapture calls the inherited release.
 */
package com.fenvaro.visualizerlib.eq;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The canvas visualizer of the full-screen visualizer screen: captures the waveform of an audio
 * session (0 = everything the device plays) and draws it with its renderers (LineVisualizer,
 * BarVisualizer, WaveVisualizer, DualPaintVisualizer).
 */
public class VisualizerView extends com.fenvaro.musiclib.renderer.VisualizerView {

    public VisualizerView(Context context) {
        super(context);
    }

    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts capturing the session's waveform and drawing it. */
    public void startCapture(int sessionId) {
        try {
            // A RuntimeException is printed and swallowed, so the caller gets no sign of whether
            // capture began.
            start(sessionId);
        } catch (RuntimeException e) {
            // No capture on this session (permission or device): the view stays empty.
            e.printStackTrace();
        }
    }

    /** Stops capturing and frees the capture. */
    public void disableCapture() {
        release();
    }
}
