/*
 * Installs one of three visualizer renderers on a VisualizerView, each built with the stored
 * context and the two int arguments passed through. setRendererType clears the view first and then
 * adds the renderer chosen by its type code.
 */
package app.equalizer;

import android.content.Context;

import app.visualizer.EnergyBlockRenderer;
import app.visualizer.PinkCircleRenderer;
import app.visualizer.WaveRenderer;

import com.fenvaro.musiclib.renderer.VisualizerView;

public class VisualizerRenderers {
    private Context context;

    public VisualizerRenderers(Context context) {
        this.context = context;
    }

    public void addFirstRenderer(VisualizerView visualizerView, int i, int i2) {
        visualizerView.addRenderer(new WaveRenderer(this.context, i, i2));
    }

    public void addSecondRenderer(VisualizerView visualizerView, int i, int i2) {
        visualizerView.addRenderer(new PinkCircleRenderer(this.context, i, i2));
    }

    public void addThirdRenderer(VisualizerView visualizerView, int i, int i2) {
        EnergyBlockRenderer energyBlockRenderer = new EnergyBlockRenderer(this.context, 0.0f, i, i2);
        // Uses the view's current size, which is 0 if the view has not been laid out yet.
        energyBlockRenderer.setRadius(visualizerView.getWidth(), visualizerView.getHeight());
        visualizerView.addRenderer(energyBlockRenderer);
    }

    /**
     * Type 0 adds the pink circle, 1 the energy block and 2 the wave. Any other value leaves the
     * view with no renderers, since it was already cleared. A null view is ignored.
     */
    public void setRendererType(VisualizerView visualizerView, int i, int i2, int i3) {
        if (visualizerView != null) {
            visualizerView.clearRenderers();
            if (i == 0) {
                addSecondRenderer(visualizerView, i2, i3);
            } else if (i == 1) {
                addThirdRenderer(visualizerView, i2, i3);
            } else if (i == 2) {
                addFirstRenderer(visualizerView, i2, i3);
            }
        }
    }

}
