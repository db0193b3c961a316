package palette

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color

/**
 * Colours of the lyric screens (ARGB ints): the page's primary and secondary colours, its
 * background and surface, the text and the accent (progress, buttons).
 */
data class LyricColors(
    val primaryColor: Int,
    val secondaryColor: Int,
    val backgroundColor: Int,
    val surfaceColor: Int,
    val textColor: Int,
    val accentColor: Int,
) {
    /** True when the text colour is light, i.e. the page is dark. */
    val isDark: Boolean
        get() = Color.luminance(textColor) > 0.5f

    /** Compose colours of the editor: page background, text, accent and text on the accent. */
    val background: androidx.compose.ui.graphics.Color
        get() = androidx.compose.ui.graphics.Color(backgroundColor)
    val content: androidx.compose.ui.graphics.Color
        get() = androidx.compose.ui.graphics.Color(textColor)
    val accent: androidx.compose.ui.graphics.Color
        get() = androidx.compose.ui.graphics.Color(accentColor)
    val onAccent: androidx.compose.ui.graphics.Color
        get() = androidx.compose.ui.graphics.Color.White

    /** True when the page is light (dark text). */
    val isLight: Boolean
        get() = !isDark

    companion object {
        @JvmField
        val DEFAULT = LyricColors(
            primaryColor = 0xFF1E1E2A.toInt(),
            secondaryColor = 0xFF2A2A38.toInt(),
            backgroundColor = 0xFF121218.toInt(),
            surfaceColor = 0xFF24242E.toInt(),
            textColor = Color.WHITE,
            accentColor = 0xFFFF5C8A.toInt(),
        )

        @JvmStatic
        fun defaultColors(): LyricColors = DEFAULT

        @JvmStatic
        fun defaults(): LyricColors = DEFAULT

        /** The default colours, with light pages for a light system theme. */
        @JvmStatic
        fun fromContext(context: Context): LyricColors {
            val night = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            return if (night == Configuration.UI_MODE_NIGHT_NO) DEFAULT.copy(
                primaryColor = Color.WHITE,
                secondaryColor = 0xFFF2F2F5.toInt(),
                backgroundColor = 0xFFFAFAFA.toInt(),
                surfaceColor = Color.WHITE,
                textColor = 0xFF1B1B1F.toInt(),
            ) else DEFAULT
        }
    }
}
