/*
 * Answers whether the UI is dark, either from the current night mode or from an explicit
 * AppCompatDelegate mode. Both paths defer to NightModeUtils when the answer is left to the
 * system.
 */
package app.util

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate

/** The screen's theme: light unless the night mode is on. */
object ThemeUtils {
    @JvmStatic
    fun isLightTheme(context: Context): Boolean = !NightModeUtils.isNightMode(context)

    /** Night for mode yes, day for mode no, else (follow system, -1) as the system shows it. */
    fun isNightMode(context: Context, mode: Int): Boolean = when (mode) {
        AppCompatDelegate.MODE_NIGHT_YES -> true
        AppCompatDelegate.MODE_NIGHT_NO -> false
        else -> NightModeUtils.isNightMode(context)
    }
}
