/*
 * Saves lyric text to the file LyricRecords names for a song, then broadcasts the change to the
 * app itself.
 */
package core

import android.content.Context
import android.content.Intent
import lyricsync.LyricActions
import service.LyricRecords

/**
 * The lyric text the app keeps for each song (the file LyricRecords reads first).
 */
object LyricDataStore {

    /** Writes the song's lyric text and tells the player the saved lyrics changed. */
    @JvmStatic
    fun setLyric(context: Context, id: Long, text: String) {
        val file = LyricRecords.savedFile(context, id)
        // writeText fails if the folder is missing, so the folder is created first; any old text
        // is overwritten.
        file.parentFile?.mkdirs()
        file.writeText(text)
        // setPackage keeps the broadcast inside this app.
        context.sendBroadcast(Intent(LyricActions.getLyricUpdateAction(context)).setPackage(context.packageName))
    }
}
