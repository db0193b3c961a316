/*
 * Runs a visualizer's load on its own worker thread and reports the end on the main thread. The
 * constructor reports the start at once and then starts the thread. cancel, setActive and release
 * decide whether the end is reported. release also drops both references and reports the release,
 * after which the pending end report finds no callbacks.
 */
package com.fenvaro.visualizerlib.manager;

import android.os.Handler;
import android.os.Looper;

import com.fenvaro.visualizerlib.core.ActivityCallbacks;
import com.fenvaro.visualizerlib.core.VisualizerBase;

/**
 * Loads a visualizer that needs audio data on a worker thread, telling the screen when loading
 * starts and ends (on the main thread).
 */
public final class VisualizerLoader {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private VisualizerBase visualizer;
    private ActivityCallbacks callbacks;
    private volatile boolean active = true;
    private volatile boolean cancelled;

    public VisualizerLoader(VisualizerBase visualizer, ActivityCallbacks callbacks) {
        this.visualizer = visualizer;
        this.callbacks = callbacks;
        // Reported on the caller's thread, before the worker thread starts.
        callbacks.onLoadStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                VisualizerBase target = VisualizerLoader.this.visualizer;
                // Skips the load if cancel or release ran before the thread got here.
                if (target != null && !cancelled) {
                    target.load();
                }
                // The end report is posted even when the load was skipped; the checks on the main
                // thread decide whether it is delivered.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked at delivery time: if the loader is inactive then, the end is
                        // dropped for good, not held until setActive(true).
                        if (!cancelled && active && VisualizerLoader.this.callbacks != null) {
                            VisualizerLoader.this.callbacks.onLoadEnd();
                        }
                    }
                });
            }
        }, "Visualizer Loader").start();
    }

    /** While inactive, the end of loading is not reported. */
    public void setActive(boolean active) {
        this.active = active;
    }

    /** Stops loading: the visualizer's load is cancelled and nothing more is reported. */
    public void cancel() {
        cancelled = true;
        if (visualizer != null) {
            visualizer.cancelLoading();
        }
    }

    /** Cancels and tells the screen that the visualizer is gone. */
    public void release() {
        cancel();
        // Taken before the field is cleared, so the release can still be reported.
        ActivityCallbacks last = callbacks;
        visualizer = null;
        callbacks = null;
        if (last != null) {
            last.onVisualizerReleased();
        }
    }
}
