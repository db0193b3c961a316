/*
 * Window helpers for the lyric screens. One measures the full screen height on old and new Android
 * versions, and the other makes both system bars transparent, draws the app behind them and sets
 * the icon contrast.
 */
package app.lyrics

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.core.view.WindowCompat

/**
 * Window helpers of the lyric screens: the screen height and transparent, edge-to-edge system bars.
 */
object WindowStyleHelper {

    /** The height of the whole screen in pixels, system bars included. */
    @JvmStatic
    fun getScreenHeight(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // From Android R, maximumWindowMetrics gives the largest window bounds. Older versions
        // read the real display metrics, which include the system bars.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            wm.maximumWindowMetrics.bounds.height()
        } else {
            val metrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            wm.defaultDisplay.getRealMetrics(metrics)
            metrics.heightPixels
        }
    }

    /**
     * Draws the content behind transparent status and navigation bars; lightBars asks for dark
     * icons on them (for a light background).
     */
    @JvmStatic
    fun setTransparentSystemBars(activity: Activity, lightStatusBar: Boolean, lightNavigationBar: Boolean) {
        val window = activity.window
        // Turning off decor fitting is what lets content reach under the now-transparent bars, so
        // the views must apply the insets themselves.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.isAppearanceLightStatusBars = lightStatusBar
        controller.isAppearanceLightNavigationBars = lightNavigationBar
    }
}
