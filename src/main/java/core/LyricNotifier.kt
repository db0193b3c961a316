/*
 * Runs one lookup per call on a new thread. It resolves the song by id and stops at once if the
 * song already has a lyric file. Otherwise it tries local .lrc files and finally the lyric
 * script's download. Every outcome except that early stop goes through report, which moves it to
 * the main thread for the status callback and the optional toast. Local hits are saved through
 * LyricDataStore, which broadcasts the update itself; downloads broadcast it here.
 */
package core

import android.content.Context
import android.content.Intent
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.lyrics.LyricStatus
import app.resources.AppSettings
import audioplayer.musicplayer.bassboost.R
import service.LyricRecords
import com.fenvaro.music.base.netease.lyric.script.NetEaseLyricScript
import lyricsync.LyricActions
import model.LyricScriptResult
import java.io.File

/**
 * Binds a lyric to the playing song when it has none: a .lrc named after the song's title in the
 * song's folder or in Download/Music is copied to the app's lyrics, else the lyric site's match is
 * downloaded; the outcome goes to the callback, and to a toast when asked.
 */
object LyricNotifier {

    @JvmStatic
    fun getInstance(): LyricNotifier = this

    private val mainHandler = Handler(Looper.getMainLooper())

    fun show(
        context: Context,
        id: Long,
        title: String,
        artist: String,
        showToast: Boolean,
        isNavigatorPositionLeft: Boolean,
        onStatus: ((LyricStatus) -> Unit)?,
        position: Long
    ) {
        val appContext = context.applicationContext
        Thread {
            // Looks in the play list first, then takes the current song only if its id matches.
            val music = AppSettings.getInstance().playList?.firstOrNull { it.musicId == id }
                ?: AppSettings.getInstance().currentMusic()?.takeIf { it.musicId == id }
            // A song that already has a lyric ends the lookup with no status and no toast.
            if (music != null && LyricRecords.findLyricFile(music) != null) return@Thread
            // With no song found the path is null, so only Download and Music are searched.
            val found = findLocalLyric(music?.path, title, artist)
            if (found != null) {
                LyricDataStore.setLyric(appContext, id, found.readText())
                report(appContext, LyricStatus.COPY_SUCCEED, showToast, onStatus)
                return@Thread
            }
            // Else the lyric site: the best match is downloaded into the app's lyric for the song.
            NetEaseLyricScript.requestCurSong(appContext, id, title, artist, true, object : NetEaseLyricScript.LyricScriptCallBack {
                override fun onResult(id: Long, scriptResult: LyricScriptResult) {
                    appContext.sendBroadcast(Intent(LyricActions.getLyricUpdateAction(appContext)).setPackage(appContext.packageName))
                    // Success is reported only after the update broadcast has been sent.
                    report(appContext, LyricStatus.DOWNLOAD_SUCCEED, showToast, onStatus)
                }

                override fun onError(id: Long) {
                    report(appContext, LyricStatus.DOWNLOAD_FAILED, showToast, onStatus)
                }
            })
        }.start()
    }

    private fun report(context: Context, status: LyricStatus, showToast: Boolean, onStatus: ((LyricStatus) -> Unit)?) {
        // Posting puts the callback and the toast on the main thread, whichever thread reported.
        mainHandler.post {
            onStatus?.invoke(status)
            if (showToast) {
                val text = when (status) {
                    LyricStatus.COPY_SUCCEED -> R.string.lyric_found_local
                    LyricStatus.DOWNLOAD_SUCCEED -> R.string.lyric_downloaded
                    else -> R.string.lyric_not_found
                }
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /** A .lrc whose name holds the title (and the artist, when there are several). */
    private fun findLocalLyric(songPath: String?, title: String, artist: String): File? {
        // With no title there is nothing to match, so the search is skipped.
        if (title.isEmpty()) return null
        val dirs = listOfNotNull(
            songPath?.let { File(it).parentFile },
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC),
        )
        val candidates = dirs.flatMap { dir ->
            dir.listFiles { f -> f.isFile && f.name.endsWith(".lrc", true) && f.nameWithoutExtension.contains(title, true) }
                ?.toList() ?: emptyList()
        }
        // Prefers a file whose name also holds the artist, else the first in folder order, song
        // folder first. For title Rain and artist Ann, Download's "Ann - Rain.lrc" beats
        // "Rain.lrc" in the song folder.
        return candidates.firstOrNull { artist.isNotEmpty() && it.name.contains(artist, true) } ?: candidates.firstOrNull()
    }
}
