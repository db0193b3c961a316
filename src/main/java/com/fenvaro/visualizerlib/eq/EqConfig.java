/*
 * Holds the visualizer's fixed settings; VISUALIZER_COUNT reads VisualizerManager's singleton
 * once, when this class is first initialised.
 */
package com.fenvaro.visualizerlib.eq;

import android.Manifest;

import com.fenvaro.visualizerlib.manager.VisualizerManager;

/**
 * Settings of the full-screen visualizer.
 */
public final class EqConfig {

    /** What the visualizer needs: recording the played audio. */
    public static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO};

    /** The OpenGL visualizers, then the four canvas ones (line, bar, dual paint, wave). */
    public static final int VISUALIZER_COUNT = VisualizerManager.getInstance().visualizerNames.length + 4;

    private EqConfig() {
    }
}
