/*
 * STAND-IN for FPlay's OpenGL visualizer (br.com.carlosrafaelgn.fplay.visualizer.OpenGLVisualizerJni),
 * whose rendering is native code (a JNI .so built from FPlay's C++) that is not available here. This
 * plain view takes the place the visualizer screen gives it and draws nothing but its background;
 * the screen's canvas visualizers (com.fenvaro.visualizerlib.eq) do the real drawing.
 */
package br.com.carlosrafaelgn.fplay.visualizer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.view.ContextMenu;
import android.view.View;

import com.fenvaro.visualizerlib.core.VisualizerBase;

public class OpenGLVisualizerJni extends View implements VisualizerBase {
    public OpenGLVisualizerJni(Activity activity, boolean landscape, Intent extras) {
        super(activity);
    }

    @Override
    public int requiredDataType() {
        return 0;
    }

    @Override
    public int requiredOrientation() {
        return 0;
    }

    @Override
    public boolean requiresHiddenControls() {
        return false;
    }

    @Override
    public boolean isFullscreen() {
        return false;
    }

    @Override
    public Object getDesiredSize(int availableWidth, int availableHeight) {
        return new Point(availableWidth, availableHeight);
    }

    @Override
    public void load() {
    }

    @Override
    public void cancelLoading() {
    }

    @Override
    public void release() {
    }

    @Override
    public void releaseView() {
    }

    @Override
    public void onActivityResume() {
    }

    @Override
    public void onActivityPause() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onClick() {
    }

    @Override
    public void configurationChanged(boolean landscape) {
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu) {
    }
}
