/*
 * Finds the activity window behind a view and wraps it in a BarController that sets bar colours
 * and behaviour. Each colour setter writes the window colour and then works out the icon
 * appearance of both bars again from the window's current colours, so the icons always match the
 * colours last set.
 */
package systemui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.view.View
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

/** The system-bar controller of the window a view is shown in. */
object WindowControllers {

    /** The controller of the view's activity window, or null when the view is not in an activity. */
    @JvmStatic
    fun controllerFor(view: View): BarController? {
        var context: Context? = view.context
        // Walks down the ContextWrapper chain until an Activity appears; a context that is no
        // wrapper, or a chain with no Activity, ends the loop with null.
        while (context is ContextWrapper) {
            if (context is Activity) {
                return BarController(context.window, view)
            }
            context = context.baseContext
        }
        return null
    }

    /**
     * The bars of one window: how hidden bars come back (the style), their colours, and icons that
     * stay readable on those colours.
     */
    class BarController(private val window: Window, view: View) {
        private val insets: WindowInsetsControllerCompat = WindowCompat.getInsetsController(window, view)

        /** A WindowInsetsControllerCompat.BEHAVIOR_* value. */
        fun setStyle(style: Int) {
            insets.systemBarsBehavior = style
        }

        fun setStatusColor(color: Int) {
            window.statusBarColor = color
            applyAppearance()
        }

        fun setNavigationColor(color: Int) {
            window.navigationBarColor = color
            applyAppearance()
        }

        /** Dark icons on light bars, light icons on dark or see-through bars. */
        fun applyAppearance() {
            insets.isAppearanceLightStatusBars = isLight(window.statusBarColor)
            insets.isAppearanceLightNavigationBars = isLight(window.navigationBarColor)
        }

        /**
         * A colour is light only with alpha above 127 and luminance above 0.5: opaque white is
         * light, while 0x7FFFFFFF (alpha 127) and transparent colours are not.
         */
        private fun isLight(color: Int): Boolean =
            Color.alpha(color) > 0x7F && androidx.core.graphics.ColorUtils.calculateLuminance(color) > 0.5
    }
}
