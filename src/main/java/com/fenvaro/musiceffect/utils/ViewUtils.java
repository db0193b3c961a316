/*
 * Stateless static helpers that the equalizer screens call for sizing, switch colours, status bar
 * icons and colour contrast.
 */
package com.fenvaro.musiceffect.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

/**
 * View helpers of the equalizer screens.
 */
public abstract class ViewUtils {

    /**
     * ColorStateList takes the first matching state set. Index 0 is unchecked (the minus sign
     * negates state_checked) and index 1 is checked; the colour arrays below follow this order.
     */
    private static final int[][] CHECKED_STATES = {{-android.R.attr.state_checked}, {android.R.attr.state_checked}};

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel, e.g. 24 dp at density 2.75 gives 66 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Colours a switch: when checked, with the accent colour if useThemeColor is set (else the
     * switch keeps its own colours); unchecked always grey.
     */
    public static void tintSwitch(SwitchCompat switchView, boolean useThemeColor, int accentColor) {
        if (switchView == null || !useThemeColor) return;
        // The accent's hue at alpha 127 of 255, about half transparent, for the checked track.
        int trackOn = Color.argb(127, Color.red(accentColor), Color.green(accentColor), Color.blue(accentColor));
        switchView.setThumbTintList(new ColorStateList(CHECKED_STATES, new int[]{Color.WHITE, accentColor}));
        switchView.setTrackTintList(new ColorStateList(CHECKED_STATES, new int[]{0x66888888, trackOn}));
    }

    /** Dark status bar icons on a light status bar, and back. */
    public static void setLightStatusBar(Activity activity, boolean light) {
        // The light status bar flag exists only from API 23 (M); below that the call does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decor = activity.getWindow().getDecorView();
        // Reads the current flags and flips only the light bit, so other system UI flags stay as
        // they were.
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /** True when white text reads better on the colour than black (luminance below one half). */
    public static boolean isDarkColor(int color) {
        // A weighted sum in which green counts most. Pure red (255, 0, 0) gives 0.299, dark, while
        // white gives 1.0, not dark.
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance < 0.5;
    }
}
