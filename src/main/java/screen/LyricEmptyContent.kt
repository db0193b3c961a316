/*
 * Builds a centred column for a song with no lyric: a picture and a tip only when their resource
 * ids are given, then three action rows that are always shown. Each row is drawn by the private
 * EmptyAction, which tints its icon and label with the palette's primary colour and calls back on
 * a tap. The callbacks pass the song's id to LyricApi, play also passes its name and artist, and
 * add-to-playlist also passes the palette.
 */
package screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.lyric.LyricApi
import audioplayer.musicplayer.bassboost.R
import palette.LyricColors

/**
 * The lyric "no lyrics" panel: an optional picture and tip text, then a play, add-to-queue and
 * add-to-playlist row for the song, each handed to LyricApi.
 */
@Composable
fun LyricEmptyContent(
    musicId: Long,
    songName: String,
    artistName: String,
    modifier: Modifier = Modifier,
    imgNormal: Int? = null,
    noLyrics: Int? = null,
    colors: LyricColors = LyricColors.DEFAULT,
) {
    // Read here during composition, since the click lambdas below are not composable and cannot
    // read LocalContext themselves.
    val context = LocalContext.current
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null id skips the image entirely rather than drawing a placeholder, and the same holds
        // for the tip text below.
        if (imgNormal != null) {
            Image(painter = painterResource(imgNormal), contentDescription = null)
        }
        if (noLyrics != null) {
            Text(
                text = stringResource(noLyrics),
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 15.dp),
                color = Color(colors.textColor),
                fontSize = 16.sp,
            )
        }
        // The three rows share one layout and palette and differ only in icon, label and callback,
        // so adding an action means one more EmptyAction call.
        EmptyAction(Icons.Filled.PlayArrow, stringResource(R.string.play), colors) {
            LyricApi.play(context, musicId, songName, artistName)
        }
        EmptyAction(Icons.Filled.List, stringResource(R.string.add_to_queue), colors) {
            LyricApi.addToQueue(context, musicId)
        }
        EmptyAction(Icons.Filled.Add, stringResource(R.string.add_to_playlist), colors) {
            LyricApi.addToPlaylist(context, musicId, colors)
        }
    }
}

/**
 * clickable comes before padding in the modifier chain, so the padded area around the icon and
 * label is part of the touch target.
 */
@Composable
private fun EmptyAction(icon: ImageVector, text: String, colors: LyricColors, onClick: () -> Unit) {
    Row(
        modifier = Modifier.clickable(onClick = onClick).padding(horizontal = 20.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // contentDescription is null because the label beside the icon already names the action.
        Icon(icon, contentDescription = null, tint = Color(colors.primaryColor))
        Text(
            text = text,
            modifier = Modifier.padding(start = 10.dp),
            color = Color(colors.primaryColor),
            fontSize = 16.sp,
        )
    }
}
