/*
 * Draws the waiting state as a stateless composable: it takes no progress value and no song, only
 * the outer modifier and the palette, so callers swap it out when loading ends.
 */
package screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import audioplayer.musicplayer.bassboost.R
import palette.LyricColors

/**
 * The lyric "loading" panel: a spinner in the accent colour over the loading message, across the
 * whole width.
 */
@Composable
fun LyricLoadingContent(
    modifier: Modifier = Modifier,
    colors: LyricColors = LyricColors.DEFAULT,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Without a progress argument the indicator spins indefinitely; Color(Int) reads the
        // palette value as a packed ARGB int.
        CircularProgressIndicator(color = Color(colors.accentColor))
        // The padding leaves no bottom gap, so the column's height ends at the text.
        Text(
            text = stringResource(R.string.searching_for_lyrics),
            modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp),
            color = Color(colors.textColor),
            fontSize = 16.sp,
        )
    }
}
