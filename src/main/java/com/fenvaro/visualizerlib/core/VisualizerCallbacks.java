/*
 * Holds the VisualizerListener interface only; the private constructor keeps the class from being
 * instantiated.
 */
package com.fenvaro.visualizerlib.core;

/**
 * Callbacks of the visualizer library to its screen.
 */
public final class VisualizerCallbacks {

    private VisualizerCallbacks() {
    }

    /**
     * Implemented by the screen to hear of a newly chosen visualizer index or of one the device
     * can't run.
     */
    public interface VisualizerListener {
        /** Another visualizer was chosen. */
        void onVisualizerSelected(int visualizerIndex);

        /** The device can't run the chosen visualizer. */
        void onNotSupported();
    }
}
