/*
 * Declares what a visualizer implements so a screen can drive it. The screen can load it, cancel
 * loading and release it. It can also pass on the activity's resume, pause, results, permission
 * answers, taps and orientation changes. Finally, it can ask the visualizer for its wishes about
 * orientation, fullscreen, hidden controls and size.
 */
package com.fenvaro.visualizerlib.core;

import android.content.Intent;
import android.view.ContextMenu;

/**
 * A full-screen visualizer as the visualizer screen drives it: loading, the screen's lifecycle,
 * its layout wishes and its menu.
 */
public interface VisualizerBase {

    /** Data the visualizer reads: 0 none (loaded on the UI thread), else audio data. */
    int requiredDataType();

    /** 0 any orientation, 1 landscape, 2 portrait. */
    int requiredOrientation();

    boolean requiresHiddenControls();

    boolean isFullscreen();

    /** The size the visualizer wants inside the given space. */
    Object getDesiredSize(int availableWidth, int availableHeight);

    void load();

    void cancelLoading();

    void release();

    void releaseView();

    void onActivityResume();

    void onActivityPause();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onClick();

    void configurationChanged(boolean landscape);

    void onCreateContextMenu(ContextMenu menu);
}
