package widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip

/** Clickable with the press ripple clipped to a circle (icon buttons). */
fun Modifier.pressClickable(enabled: Boolean = true, onClick: () -> Unit): Modifier =
    clip(CircleShape).clickable(enabled = enabled, onClick = onClick)
