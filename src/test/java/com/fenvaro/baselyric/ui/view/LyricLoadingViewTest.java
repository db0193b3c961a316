package com.fenvaro.baselyric.ui.view;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.compose.ui.platform.ComposeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import palette.LyricColors;

/** The lyric page's loading panel composes its Compose content inside the view hierarchy. */
@RunWith(RobolectricTestRunner.class)
public class LyricLoadingViewTest {

    @Test
    public void composesTheLoadingPanel() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        LyricLoadingView view = new LyricLoadingView(activity);
        activity.setContentView(view, new ViewGroup.LayoutParams(600, 400));
        view.setColors(LyricColors.fromContext(activity));
        ShadowLooper.idleMainLooper();

        ComposeView composeView = (ComposeView) view.getChildAt(0);
        assertTrue(composeView.getHasComposition());
    }
}
