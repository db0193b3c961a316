/*
 * Keeps the device screen width as a static value.
 */
package app.music.player.util;

import android.content.res.Resources;

/**
 * The screen width in pixels (the lock screen's swipe-to-dismiss distance is a third of it).
 */
public final class ScreenUtils {
    /**
     * Read once, from system resources, when the class is first used; the field is public and can
     * be written.
     */
    public static int width = Resources.getSystem().getDisplayMetrics().widthPixels;

    private ScreenUtils() {
    }
}
