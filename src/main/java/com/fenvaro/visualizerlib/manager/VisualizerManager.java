package com.fenvaro.visualizerlib.manager;

import android.app.Application;

import com.fenvaro.visualizerlib.core.ActivityCallbacks;

import java.util.ArrayList;
import java.util.List;

/**
 * The visualizer library's state: its OpenGL visualizers by name, the one showing, and the
 * screens that follow its visualizers.
 */
public final class VisualizerManager {
    private static VisualizerManager instance;

    /** The OpenGL visualizers, in the order the arrows step through them. */
    public final String[] visualizerNames = {
            "NORMAL", "LIQUID", "SPIN", "SPECTRUM2", "PARTICLE",
            "PARTICE_IMMERSIVE", "PARTICE_VR", "COLOR_WAVES", "LIQUIE_POWER_SAVER"
    };

    /** Index in visualizerNames of the visualizer showing. */
    public int currentIndex;

    private Application application;
    private final List<ActivityCallbacks> activityCallbacks = new ArrayList<>();

    private VisualizerManager() {
    }

    public static synchronized VisualizerManager getInstance() {
        if (instance == null) {
            instance = new VisualizerManager();
        }
        return instance;
    }

    public void init(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public void addActivityCallbacks(ActivityCallbacks callbacks) {
        if (callbacks != null && !activityCallbacks.contains(callbacks)) {
            activityCallbacks.add(callbacks);
        }
    }

    public void removeActivityCallbacks(ActivityCallbacks callbacks) {
        activityCallbacks.remove(callbacks);
    }
}
