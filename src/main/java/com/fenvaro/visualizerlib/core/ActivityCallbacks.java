/*
 * Declares three notifications from a visualizer to its screen: loading started, loading ended,
 * and visualizer released.
 */
package com.fenvaro.visualizerlib.core;

/**
 * What the visualizer screen hears about its visualizer's loading and release.
 */
public interface ActivityCallbacks {
    void onLoadStart();

    void onLoadEnd();

    void onVisualizerReleased();
}
