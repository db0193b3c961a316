/*
 * An immutable pair of status and navigation bar colours; defaults is one shared instance, exposed
 * through JvmField so Java reads it as a static field.
 */
package systemui

import android.graphics.Color

/** Colours of the system bars. */
class BarColors(private val status: Int, private val navigation: Int) {
    fun statusColor(): Int = status

    fun navigationColor(): Int = navigation

    companion object {
        /** The app's plain bars: a see-through status bar over the content, a black navigation bar. */
        @JvmField
        val defaults = BarColors(Color.TRANSPARENT, Color.BLACK)
    }
}
