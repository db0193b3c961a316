/*
 * Builds bottom confirm sheets in Compose. BottomSheetDialog hosts any content in a full-width
 * dialog window pinned to the bottom of the screen, and BottomTipDialog lays out a title, a
 * content slot and two equal buttons inside it. buildBottomTipState wraps BottomTipDialog in a
 * DialogState, whose onDismiss both buttons call, so callers show and hide it through that state.
 * It declares onCancel before onConfirm, the reverse of BottomTipDialog, so only named arguments
 * carry over between the two.
 */
package dialog

import android.view.Gravity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import app.ui.dialog.DialogState
import palette.LyricColors

/**
 * A dialog at the bottom of the screen, across its whole width (the lyric sheets' host).
 */
@Composable
fun BottomSheetDialog(
    onDismissRequest: () -> Unit,
    content: @Composable () -> Unit,
) {
    // usePlatformDefaultWidth is off so the window is not capped at the platform's default dialog
    // width, which lets the Column below fill it.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        // Inside a Dialog the composition's view sits under a parent that implements
        // DialogWindowProvider. If it does not, the safe cast leaves window null and the gravity
        // stays unchanged.
        val window = (LocalView.current.parent as? DialogWindowProvider)?.window
        // SideEffect runs after every successful composition, so the gravity is set once the
        // window exists and is applied again on each recomposition.
        SideEffect { window?.setGravity(Gravity.BOTTOM) }
        content()
    }
}

/**
 * The confirm tip at the bottom: a bold title, the content (by default the message) and the
 * confirm and cancel buttons side by side. Each button runs its action, then dismisses.
 */
@Composable
fun BottomTipDialog(
    title: String,
    message: String = "",
    confirmText: String = stringResource(android.R.string.ok),
    cancelText: String = stringResource(android.R.string.cancel),
    colors: LyricColors = LyricColors.defaults(),
    content: @Composable ColumnScope.() -> Unit = {
        Text(
            text = message,
            modifier = Modifier.padding(horizontal = 20.dp),
            color = Color(colors.textColor),
            fontSize = 16.sp,
        )
    },
    onConfirm: () -> Unit = {},
    onCancel: () -> Unit = {},
    onDismiss: () -> Unit,
) {
    // Back or an outside tap reaches only onDismiss, and neither onConfirm nor onCancel runs then.
    BottomSheetDialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(colors.backgroundColor))
                .navigationBarsPadding()
        ) {
            Text(
                text = title,
                modifier = Modifier.padding(20.dp),
                color = Color(colors.textColor),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
            )
            // The slot runs in the Column's scope, so custom content stacks between the title and
            // the buttons. The default slot shows message.
            content()
            // The padding before and after fillMaxWidth adds up to 40dp above the buttons and 20dp
            // on the other sides. weight(1f) on both Texts then splits the rest equally: a 360dp
            // row gives (360 - 40 - 20) / 2 = 150dp per button.
            Row(
                modifier = Modifier
                    .padding(top = 20.dp)
                    .fillMaxWidth()
                    .padding(20.dp),
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The confirm background is white or black at 20% alpha, by the page's darkness.
                val confirmBackground = if (colors.isDark) Color.White.copy(alpha = 0.2f) else Color.Black.copy(alpha = 0.2f)
                // clip comes before background and clickable, so the fully rounded pill bounds
                // both the fill and the ripple. The padding after clickable keeps the whole pill
                // tappable.
                Text(
                    text = confirmText,
                    modifier = Modifier
                        .weight(1f)
                        .clip(RoundedCornerShape(50))
                        .background(confirmBackground)
                        .clickable { onConfirm(); onDismiss() }
                        .padding(15.dp)
                        .wrapContentWidth(Alignment.CenterHorizontally),
                    color = Color(colors.textColor),
                    fontSize = 16.sp,
                )
                // Cancel is the filled accent-coloured button with white text, so it stands out
                // against the translucent confirm button on both light and dark pages.
                Text(
                    text = cancelText,
                    modifier = Modifier
                        .weight(1f)
                        .clip(RoundedCornerShape(50))
                        .background(Color(colors.accentColor))
                        .clickable { onCancel(); onDismiss() }
                        .padding(15.dp)
                        .wrapContentWidth(Alignment.CenterHorizontally),
                    color = Color.White,
                    fontSize = 16.sp,
                )
            }
        }
    }
}

/**
 * Dialog state whose content is a [BottomTipDialog], dismissed through the state.
 */
@Composable
fun buildBottomTipState(
    title: String,
    message: String = "",
    confirmText: String = stringResource(android.R.string.ok),
    cancelText: String = stringResource(android.R.string.cancel),
    colors: LyricColors = LyricColors.defaults(),
    content: @Composable ColumnScope.() -> Unit = {
        Text(
            text = message,
            modifier = Modifier.padding(horizontal = 20.dp),
            color = Color(colors.textColor),
            fontSize = 16.sp,
        )
    },
    onCancel: () -> Unit = {},
    onConfirm: () -> Unit = {},
): DialogState = DialogState.rememberDialogState { onDismiss ->
    BottomTipDialog(
        title = title,
        message = message,
        confirmText = confirmText,
        cancelText = cancelText,
        colors = colors,
        content = content,
        onConfirm = onConfirm,
        onCancel = onCancel,
        onDismiss = onDismiss,
    )
}
