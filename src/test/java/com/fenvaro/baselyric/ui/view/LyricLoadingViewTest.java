/*
 * Checks that LyricLoadingView hosts a ComposeView as its first child and that it composes once
 * colours are set. The view is attached to a ComponentActivity at 600 by 400 before the colours
 * are given. The looper is then stepped one task at a time until a composition exists.
 */
package com.fenvaro.baselyric.ui.view;

import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.compose.ui.platform.ComposeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import palette.LyricColors;

/** The lyric page's loading panel composes its Compose content inside the view hierarchy. */
@RunWith(RobolectricTestRunner.class)
public class LyricLoadingViewTest {

    @Test
    public void composesTheLoadingPanel() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        LyricLoadingView view = new LyricLoadingView(activity);
        // Attaching first gives the ComposeView a window, which it needs before it can compose.
        activity.setContentView(view, new ViewGroup.LayoutParams(600, 400));
        view.setColors(LyricColors.fromContext(activity));
        ComposeView composeView = (ComposeView) view.getChildAt(0);
        // The spinner animates for ever, so the main looper runs task by task, not until idle.
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        // At most 50 tasks run, and the loop stops as soon as a composition exists; the assert
        // below fails if none appeared.
        for (int i = 0; i < 50 && !composeView.getHasComposition(); i++) {
            looper.runOneTask();
        }
        assertTrue(composeView.getHasComposition());
    }
}
