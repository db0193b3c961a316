package app.util

import android.content.Context

/** The screen's theme: light unless the night mode is on. */
object ThemeUtils {
    @JvmStatic
    fun isLightTheme(context: Context): Boolean = !NightModeUtils.isNightMode(context)
}
