/*
 * Runs EqVisualizerActivity under a Visualizer shadow that supplies the capture size range and
 * rate. The first test finds the visualizer view under the panel controls and feeds its Visualizer
 * one synthetic waveform. It draws the view onto a canvas that counts line segments, presses the
 * right arrow, and repeats the check on the view found afterwards. The second test drives the
 * activity to destroyed and checks, by reflection, that the manager's activityCallbacks list no
 * longer holds it.
 */
package com.fenvaro.visualizerlib.eq;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.audiofx.Visualizer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.fenvaro.visualizerlib.ResId;
import com.fenvaro.visualizerlib.manager.VisualizerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVisualizer;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The full-screen visualizer in a canvas mode captures the played audio and draws it; the right
 * arrow moves on to the next mode, which draws too. A closed screen is let go by the library.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EqVisualizerActivityTest.DeviceVisualizer.class)
public class EqVisualizerActivityTest {

    /** The capture sizes and rate a device's audio capture reports (native calls). */
    @Implements(Visualizer.class)
    public static class DeviceVisualizer extends ShadowVisualizer {
        /**
         * Visualizer's static capture queries are native calls, so the shadow answers them with
         * fixed values instead.
         */
        @Implementation
        protected static int[] getCaptureSizeRange() {
            return new int[]{128, 1024};
        }

        @Implementation
        protected static int getMaxCaptureRate() {
            return 20000;
        }
    }

    /** Counts the line segments a renderer draws. */
    private static final class CountingCanvas extends Canvas {
        int lines;

        CountingCanvas() {
            super(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawLines(float[] pts, int offset, int count, Paint paint) {
            // Each segment takes four floats (x0, y0, x1, y1), so count / 4 is the number of
            // segments; for example, count 8 adds 2. Only this drawLines overload is counted.
            lines += count / 4;
        }
    }

    @Test
    public void canvasModeDrawsTheCapturedWaveform() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The index passed in equals the length of the manager's name array, one past its last
        // named entry.
        int lineMode = VisualizerManager.getInstance().visualizerNames.length;
        Intent intent = new Intent(app, EqVisualizerActivity.class).putExtra("eq_visualizer_index", lineMode);

        EqVisualizerActivity activity = Robolectric.buildActivity(EqVisualizerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        VisualizerView view = findCanvasView(activity.findViewById(ResId.av_panelControls));
        assertNotNull(view);
        assertTrue(drawnLines(view) > 0);

        activity.findViewById(ResId.av_rightBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The view is looked up again after the click instead of reusing the first one.
        VisualizerView barView = findCanvasView(activity.findViewById(ResId.av_panelControls));
        assertTrue(drawnLines(barView) > 0);
    }

    @Test
    public void aClosedScreenIsNoLongerHeldByTheManager() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<EqVisualizerActivity> controller = Robolectric.buildActivity(EqVisualizerActivity.class).setup();
        EqVisualizerActivity activity = controller.get();
        controller.pause().stop().destroy();

        // activityCallbacks is private, so it is read by reflection.
        Field field = VisualizerManager.class.getDeclaredField("activityCallbacks");
        field.setAccessible(true);
        assertFalse(((List<?>) field.get(VisualizerManager.getInstance())).contains(activity));
    }

    /** Feeds one waveform capture to the view's audio capture and draws the view. */
    private static int drawnLines(VisualizerView view) throws Exception {
        // The Visualizer is a private field declared on the musiclib renderer's VisualizerView
        // class, so that class is named here rather than the eq package's class.
        Field field = com.fenvaro.musiclib.renderer.VisualizerView.class.getDeclaredField("visualizer");
        field.setAccessible(true);
        Visualizer visualizer = (Visualizer) field.get(view);
        ShadowVisualizer shadow = shadowOf(visualizer);
        shadow.setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getWaveForm(byte[] waveform) {
                for (int i = 0; i < waveform.length; i++) {
                    // The samples form a sine wave around 128, the midpoint of unsigned 8-bit
                    // audio, ranging from 28 to 228. For example, i = 0 gives 128, which is stored
                    // as the byte -128 and read unsigned as 128.
                    waveform[i] = (byte) (128 + 100 * Math.sin(i / 4.0));
                }
                return Visualizer.SUCCESS;
            }
        });
        shadow.triggerDataCapture();
        // The size matches the 400 by 400 bitmap behind the counting canvas.
        view.layout(0, 0, 400, 400);
        CountingCanvas canvas = new CountingCanvas();
        view.draw(canvas);
        return canvas.lines;
    }

    /**
     * Searches depth first in child order and returns the first VisualizerView found, including
     * the root itself, or null if there is none.
     */
    private static VisualizerView findCanvasView(View root) {
        if (root instanceof VisualizerView) {
            return (VisualizerView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                VisualizerView found = findCanvasView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
