/*
 * Shows, before a rename is applied, a bottom tip that compares a track's old and new title and
 * artist. buildMusicInfoChangeDialogState fills buildBottomTipState's content slot with a tip line
 * and, when a RenameState is present, two Label and ChangeRow pairs. Label, ChangeRow and Value
 * only lay out text. Cancel keeps the platform's default text and only dismisses.
 */
package dialog

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.dialog.DialogState
import model.RenameState
import palette.LyricColors
import res.LyricStrings

/**
 * Bottom tip showing how a track's title and artist will change; confirm calls [onConfirm] with
 * [renameState] (nothing when it is null).
 */
@Composable
fun buildMusicInfoChangeDialogState(
    renameState: RenameState?,
    onConfirm: (RenameState) -> Unit,
    colors: LyricColors = LyricColors.defaults(),
): DialogState {
    // message is not passed, because this content replaces the default message Text. A null
    // renameState still closes the dialog on confirm, since BottomTipDialog dismisses after
    // onConfirm.
    return buildBottomTipState(
        title = stringResource(LyricStrings.music_info_change_title),
        confirmText = stringResource(LyricStrings.music_info_change_confirm),
        colors = colors,
        content = {
            Text(
                text = stringResource(LyricStrings.music_info_change_tip),
                modifier = Modifier.padding(horizontal = 20.dp),
                color = Color(colors.textColor),
                fontSize = 16.sp,
            )
            if (renameState != null) {
                // Title comes first, then artist, each as a muted label above its change row. A
                // null renameState skips all four calls and leaves only the tip line.
                Label(stringResource(LyricStrings.music_info_title), colors)
                ChangeRow(renameState.oldTitle, renameState.newTitle, colors)
                Label(stringResource(LyricStrings.music_info_artist), colors)
                ChangeRow(renameState.oldArtist, renameState.newArtist, colors)
            }
        },
        onConfirm = { renameState?.let(onConfirm) },
    )
}

@Composable
private fun Label(text: String, colors: LyricColors) {
    // The label uses the text colour at 60% alpha and 12sp. The 10dp top padding separates it from
    // the row above.
    Text(
        text = text,
        modifier = Modifier.padding(start = 20.dp, top = 10.dp, end = 20.dp),
        color = Color(colors.textColor).copy(alpha = 0.6f),
        fontSize = 12.sp,
    )
}

/** Old value, arrow, new value (in the accent colour); each value one line with an ellipsis. */
@Composable
private fun ChangeRow(old: String, new: String, colors: LyricColors) {
    // Both values take weight 1f, so old and new always get equal widths with the arrow between
    // them. A long old title is cut with an ellipsis instead of pushing the new one aside.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Value(old, Color(colors.textColor))
        // The arrow is decorative and has no content description. The auto-mirrored icon turns
        // around in right-to-left layouts, matching the order of old and new.
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowForward,
            contentDescription = null,
            modifier = Modifier.padding(horizontal = 10.dp),
            tint = Color(colors.textColor),
        )
        Value(new, Color(colors.accentColor))
    }
}

/**
 * Declared on RowScope because weight is only available inside a Row.
 */
@Composable
private fun RowScope.Value(text: String, color: Color) {
    Text(
        text = text,
        modifier = Modifier
            .weight(1f)
            .wrapContentWidth(Alignment.CenterHorizontally),
        color = color,
        fontSize = 16.sp,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}
