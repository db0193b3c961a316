/*
 * A single shared instance, reached through getInstance, that hands each save straight to
 * LyricDataStore.setLyric with the same context, song id and text.
 */
package storage

import android.content.Context
import core.LyricDataStore

/** The lyrics the app keeps for songs: saving one makes it the song's lyric and tells the player. */
class LyricStore private constructor() {

    fun saveLyric(context: Context, id: Long, text: String) {
        LyricDataStore.setLyric(context, id, text)
    }

    companion object {
        private val instance = LyricStore()

        @JvmStatic
        fun getInstance(): LyricStore = instance
    }
}
