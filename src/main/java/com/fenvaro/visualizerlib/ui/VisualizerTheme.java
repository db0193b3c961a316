/*
 * Static store for the visualizer screen's colours, orientation flag and display density, plus
 * small helpers that use them. setup must run first: it keeps the application context and fills in
 * density, colours and orientation. refresh, showToast and dpToPx depend on what setup stored.
 * DisplaySize is a separate mutable holder for the pixel size of the visualizer's area.
 */
package com.fenvaro.visualizerlib.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.Menu;
import android.widget.Toast;

/**
 * The visualizer screen's look and display settings: colours, orientation, density.
 */
public final class VisualizerTheme {

    /** Text and icon colours of the controls. */
    public static ColorStateList textColors;
    /** Colour of a pressed control. */
    public static int accentColor;
    /** Colour behind the visualizer and its controls. */
    public static int backgroundColor = Color.BLACK;
    /** The screen is shown in landscape (toggled from the menu). */
    public static boolean landscape;
    /** A theme to apply to the screen and its menu; 0 keeps the screen's own. */
    public static int themeRes;
    public static boolean showOverLockScreen;
    public static boolean hideOrientationMenu;

    private static Context appContext;
    /**
     * Stays 1 until setup or refresh reads the real value, so dpToPx before then returns dp
     * unchanged apart from rounding.
     */
    private static float density = 1f;
    private static boolean loaded;

    private VisualizerTheme() {
    }

    /** Takes the colours and density of the context; the screen and usable sizes set the orientation. */
    public static void setup(Context context, Point screenSize, Point usableSize) {
        // The application context is kept rather than the given one, so this static field holds no
        // activity.
        appContext = context.getApplicationContext();
        density = context.getResources().getDisplayMetrics().density;
        textColors = ColorStateList.valueOf(Color.WHITE);
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        // Reads the theme's colorAccent, falling back to a fixed colour when the theme lacks it.
        accentColor = a.getColor(0, Color.rgb(0, 252, 255));
        a.recycle();
        // The usable size wins over the screen size; with neither, landscape keeps its last value.
        // Equal sides count as portrait.
        if (usableSize != null) {
            landscape = usableSize.x > usableSize.y;
        } else if (screenSize != null) {
            landscape = screenSize.x > screenSize.y;
        }
    }

    public static void setLoaded(boolean isLoaded) {
        loaded = isLoaded;
    }

    /** Reads the density and orientation again (after a configuration change). */
    public static void refresh() {
        // Before setup there is no context, so density and landscape stay as they were.
        if (appContext == null) {
            return;
        }
        density = appContext.getResources().getDisplayMetrics().density;
        // Unlike setup, this follows the configuration, so a square or undefined orientation reads
        // as not landscape.
        landscape = appContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void applyTheme(Activity activity) {
        if (themeRes != 0) {
            // Must run before the activity inflates its views for the theme to apply to them.
            activity.setTheme(themeRes);
        }
    }

    /** A fresh header for the context menu. */
    public static void applyMenuTheme(ContextMenu menu) {
        menu.clearHeader();
    }

    /** Separates the menu's groups (the orientation item from the visualizer's own items). */
    public static void configureMenu(Menu menu, int groupId, int order) {
        // Group dividers exist only from API 28; older platforms get no divider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            menu.setGroupDividerEnabled(true);
        }
    }

    public static int dpToPx(float dp) {
        // Rounds to the nearest pixel: 13 dp at density 1.5 is 19.5, and adding 0.5 gives 20.
        return (int) (dp * density + 0.5f);
    }

    public static void showToast(int resId) {
        // Does nothing before setup.
        if (appContext != null) {
            Toast.makeText(appContext, resId, Toast.LENGTH_SHORT).show();
        }
    }

    /** The space the visualizer has, in pixels. */
    public static final class DisplaySize {
        public int width;
        public int height;
        public boolean landscape;

        /** A size of 0 x 0 takes the display's size. */
        public void update(Context context, int width, int height) {
            // Either side at 0 or below replaces both sides with the display's full size, so 0 x
            // 500 also takes the display size.
            if (width <= 0 || height <= 0) {
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                width = metrics.widthPixels;
                height = metrics.heightPixels;
            }
            this.width = width;
            this.height = height;
            // Equal sides count as portrait.
            this.landscape = width > height;
        }
    }
}
