/*
 * Measures the default display through the activity's window manager for laying out the visualizer
 * screen. getScreenSize takes the real metrics, which include the system bars.
 * getNavigationBarWidth compares those with the usable metrics to find the room a bar takes.
 * hasSideNavigation builds on that width.
 */
package com.fenvaro.visualizerlib.device;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Surface;

/**
 * Screen measures for the visualizer screen.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    /** The full size of the screen in pixels (system bars included). */
    public static Point getScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Width of a navigation bar standing at the right of the screen (landscape), 0 when there is
     * none there.
     */
    public static int getNavigationBarWidth(Activity activity) {
        // Outside landscape it answers 0 without measuring anything.
        if (activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            return 0;
        }
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        activity.getWindowManager().getDefaultDisplay().getMetrics(usable);
        // E.g. a real width of 2340 and a usable width of 2214 give 126; max keeps the result from
        // going negative.
        return Math.max(0, real.widthPixels - usable.widthPixels);
    }

    /**
     * The navigation bar stands at the left side (landscape turned the other way), so no right
     * margin is wanted.
     */
    public static boolean hasSideNavigation(Activity activity) {
        // A measured bar with rotation 270 gives true; the same bar with rotation 90 gives false.
        return getNavigationBarWidth(activity) > 0
                && activity.getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_270;
    }
}
