package app.ui.tip

import androidx.compose.runtime.Composable
import dialog.buildBottomTipState
import theme.EditorColors
import widget.BottomTipState

/**
 * A bottom tip with a title and message; its cancel button runs [onDialogCancel], its confirm
 * button only closes it.
 */
@Composable
fun rememberBottomTipState(
    title: String,
    message: String,
    contentOption: EditorColors = EditorColors.defaults(),
    onDialogCancel: () -> Unit = {},
): BottomTipState = buildBottomTipState(
    title = title,
    message = message,
    colors = contentOption,
    onCancel = onDialogCancel,
)
