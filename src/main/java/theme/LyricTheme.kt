/*
 * Wraps content in MaterialTheme with the stock Material 3 schemes. The dark scheme is chosen when
 * darkTheme or dynamicThemeEnabled is true, and only both false gives the light scheme.
 */
package theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/**
 * The Material theme around the lyric screens and dialogs: dark or light colour scheme.
 */
@Composable
fun LyricTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicThemeEnabled: Boolean = false,
    content: @Composable () -> Unit,
) {
    MaterialTheme(
        colorScheme = if (darkTheme || dynamicThemeEnabled) darkColorScheme() else lightColorScheme(),
        content = content,
    )
}
