package model

import audioplayer.musicplayer.bassboost.R

/**
 * One row of the lyric "more" menu: its icon, its text and what a tap does.
 */
class ActionItem(val icon: Int, val title: Int, val onClick: () -> Unit) {

    companion object {
        /** Lyrics found for this song (the song's name and artist as the search). */
        fun allLyricsForSong(onClick: () -> Unit) =
            ActionItem(android.R.drawable.ic_menu_search, R.string.lyric_more_song_lyrics, onClick)

        /** All lyric files, to pick one for the song. */
        fun allLyrics(onClick: () -> Unit) =
            ActionItem(android.R.drawable.ic_menu_agenda, R.string.lyric_more_all_lyrics, onClick)

        /** The lyric editor. */
        fun editLyric(onClick: () -> Unit) =
            ActionItem(android.R.drawable.ic_menu_edit, R.string.lyric_more_edit_lyric, onClick)

        /** Forget the lyric bound to the song. */
        fun resetLyric(onClick: () -> Unit) =
            ActionItem(android.R.drawable.ic_menu_revert, R.string.lyric_more_reset_lyric, onClick)
    }
}
