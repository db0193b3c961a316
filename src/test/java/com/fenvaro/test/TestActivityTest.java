/*
 * Opens the visualizer test screen with audio recording permission granted, clicks its button,
 * finds the VisualizerView anywhere under the content view, and checks that it is visible, that a
 * click on it hides it, and that a "hide" toast was shown. The main looper is idled after each
 * click so the work the click posts runs before the checks.
 */
package com.fenvaro.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.fenvaro.visualizerlib.R;
import com.fenvaro.visualizerlib.eq.VisualizerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The visualizer test screen: its button shows the canvas visualizer over the screen, a tap on it hides it. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void showsAndHidesTheVisualizer() {
        // The permission is granted before the activity is built, so the screen already holds it
        // when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();

        activity.findViewById(R.id.btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The visualizer is searched for under the whole content view, since the test does not
        // depend on where it is attached.
        VisualizerView view = find(activity.findViewById(android.R.id.content));
        assertNotNull(view);
        assertEquals(View.VISIBLE, view.getVisibility());

        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, view.getVisibility());
        // Only the latest toast is read, so an earlier toast from the same screen does not affect
        // this check.
        assertEquals("hide", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Depth-first search that checks a view before its children and the children in index order,
     * returning the first VisualizerView found; for a content frame holding a layout whose second
     * child is the visualizer, the frame and layout are checked, then the layout's first child,
     * then the visualizer is returned.
     */
    private static VisualizerView find(View root) {
        if (root instanceof VisualizerView) {
            return (VisualizerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                VisualizerView found = find(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Reached for a leaf that is not a visualizer and for a group none of whose children holds
        // one.
        return null;
    }
}
