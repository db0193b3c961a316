/*
 * Locates a song's lyric file, preferring the copy saved in the cache over one beside the song,
 * and parses the playing song's file into timed lines on every request with nothing cached between
 * calls. lineAt builds on getAll, which builds on findLyricFile.
 */
package service

import android.content.Context
import app.model.Music
import app.resources.AppSettings
import com.fenvaro.lyriclibrary.view.BaseLyricView
import lyrics.LyricLine
import java.io.File

/**
 * The lyric of each song: the one the app saved for it (<externalCacheDir>/lrc/<songId>.lrc, as
 * LyricFileUtils.writeLyricFile names it) or else a .lrc of the same name beside the song file.
 */
object LyricRecords {

    /**
     * Lets Java callers reach the object through a getInstance() call.
     */
    @JvmStatic
    fun getInstance(): LyricRecords = this

    /** Where the app keeps the lyric it saved for the song with this id. */
    @JvmStatic
    fun savedFile(context: Context, id: Long): File =
        File(context.externalCacheDir.toString() + File.separator + "lrc", "$id.lrc")

    private fun besideSong(music: Music): File? {
        val path = music.path
        if (path.isNullOrEmpty()) return null
        val song = File(path)
        val dot = song.name.lastIndexOf('.')
        // dot > 0 keeps a name whose only dot is its first character whole: "Song.mp3" gives
        // "Song.lrc", ".mp3" gives ".mp3.lrc" and "track" gives "track.lrc".
        val base = if (dot > 0) song.name.substring(0, dot) else song.name
        return File(song.parentFile, "$base.lrc")
    }

    /** The lyric file for the song, or null when it has none. */
    @JvmStatic
    fun findLyricFile(music: Music?): File? {
        if (music == null) return null
        // The saved copy is checked first, so it hides a .lrc beside the song for as long as it
        // exists.
        val saved = savedFile(AppSettings.getInstance(), music.musicId)
        if (saved.isFile) return saved
        return besideSong(music)?.takeIf { it.isFile }
    }

    /** The timed lines of the playing song's lyric, or null when it has none. */
    @JvmStatic
    fun getAll(): List<LyricLine>? {
        val file = findLyricFile(AppSettings.getInstance().currentMusic()) ?: return null
        return BaseLyricView.parseLrc(file.readText())
    }

    /** The words of the playing song's lyric line at this play position, or "". */
    @JvmStatic
    fun lineAt(position: Long): String {
        val lines = getAll() ?: return ""
        // Takes the last line in list order whose time is at or before the position: lines at 0,
        // 5000 and 9000 with position 6000 give the 5000 line, and a position before the first
        // line gives "".
        return lines.lastOrNull { it.time <= position }?.text ?: ""
    }

    /** Forgets the lyric the app saved for the song, so the one beside the song shows again. */
    fun delete(context: Context, id: Long) {
        savedFile(context, id).delete()
    }
}
