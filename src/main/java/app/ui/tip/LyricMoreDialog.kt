/*
 * Shows a list of actions in a bottom sheet under a bold, localised title, with one 56 dp row per
 * ActionItem holding its icon and label. A tap on a row runs the item's own onClick and then the
 * caller's onDismiss. The sheet gets that same onDismiss as its dismiss request, so every way out
 * closes through one callback. LyricColors supplies the background, text and icon tint, each
 * wrapped with Color(...).
 */
package app.ui.tip

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dialog.BottomSheetDialog
import model.ActionItem
import palette.LyricColors
import res.LyricStrings

/**
 * The lyric "more" menu at the bottom: a bold title and one row per item; a tap runs the item's
 * action, then dismisses. (Kotlin form of the decompiled LyricMoreDialogKt.java.)
 */
@Composable
fun LyricMoreDialog(
    lyricMores: List<ActionItem>,
    colors: LyricColors = LyricColors.defaults(),
    onDismiss: () -> Unit,
) {
    BottomSheetDialog(onDismissRequest = onDismiss) {
        // navigationBarsPadding keeps the last row above the system navigation bar, and the extra
        // 15 dp of bottom padding comes after that inset.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(colors.backgroundColor))
                .navigationBarsPadding()
                .padding(bottom = 15.dp)
        ) {
            Text(
                text = stringResource(LyricStrings.lyric_more),
                modifier = Modifier.padding(20.dp),
                color = Color(colors.textColor),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
            )
            // Rows keep the list's order, and an empty list leaves only the title.
            for (item in lyricMores) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                        .clickable {
                            // The item's action runs first, and only then is the sheet asked to
                            // close.
                            item.onClick()
                            onDismiss()
                        }
                        .padding(horizontal = 20.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The icon has no content description; the label Text beside it carries the
                    // row's name.
                    Icon(
                        painter = painterResource(item.icon),
                        contentDescription = null,
                        tint = Color(colors.textColor),
                    )
                    // item.title is a string resource id, resolved in the current locale.
                    Text(
                        text = stringResource(item.title),
                        modifier = Modifier.padding(start = 20.dp),
                        color = Color(colors.textColor),
                        fontSize = 16.sp,
                    )
                }
            }
        }
    }
}
