package lyric

import android.content.Context
import android.widget.Toast
import app.resources.AppSettings
import service.LyricRecords
import java.io.File

/**
 * The lyric file of a song: the one it shows (saved by the app, or beside the song), else where the
 * app saves one.
 */
object LyricFiles {

    @JvmStatic
    fun lyricFile(context: Context, id: Long): File {
        val music = AppSettings.getInstance().playList?.firstOrNull { it.musicId == id }
        return LyricRecords.findLyricFile(music) ?: LyricRecords.savedFile(context, id)
    }

    /** Writes the text to the song's lyric file. */
    @JvmStatic
    fun saveLyric(context: Context, id: Long, text: String) {
        val file = lyricFile(context, id)
        file.parentFile?.mkdirs()
        file.writeText(text)
    }

    @JvmStatic
    fun showToast(context: Context, resId: Int) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
    }
}
