/*
 * One controller per process, built on the application context, keeps a copy of the playlist, the
 * current index and an integer playState, and drives at most one MediaPlayer. play() swaps in a
 * new player and prepares it asynchronously; the prepared callback starts it and the completion
 * callback advances through playNext. The other controls act only in the states their codes allow.
 * Watch sessions go to the media database on a worker thread, and the last played id goes to the
 * playback DataStore.
 */
package player

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.text.TextUtils
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import app.media.model.VideoItem
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import java.io.IOException
import playback.playbackDataStore
import com.fenvaro.video.mediadiscoverer.data.db.MediaDatabase

/**
 * The one player of the video library: plays the current video of its playlist with a MediaPlayer
 * (the background audio of AudioPlayService), steps through the list, and keeps the play mode and
 * the sleep-timer time left. Play states: 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused,
 * 5 stopped, 6 completed.
 */
class MediaPlayerController private constructor(private val context: Context) {

    companion object {
        @Volatile
        private var instance: MediaPlayerController? = null

        @JvmStatic
        fun getInstance(context: Context): MediaPlayerController {
            // Double-checked locking: the second read inside the lock keeps two racing first
            // callers from building two controllers. Only the application context is stored.
            return instance ?: synchronized(this) {
                instance ?: MediaPlayerController(context.applicationContext).also { instance = it }
            }
        }

        @JvmStatic
        fun get(context: Context): MediaPlayerController = getInstance(context)
    }

    /** The lists reach the controller under this name too. */
    object DatabaseProvider {
        /**
         * Hands back the same controller singleton as getInstance; no database is involved.
         */
        @JvmStatic
        fun getInstance(context: Context): MediaPlayerController = MediaPlayerController.getInstance(context)
    }

    private var mediaPlayer: MediaPlayer? = null
    /**
     * setPlayList fills it with a copy of the caller's list, so later changes to that list do not
     * shift indices; entries may be null.
     */
    private var playlist: MutableList<VideoItem?> = ArrayList()
    /**
     * May be out of range, or -1 after removeVideos; getCurrentVideo then gives null and play does
     * nothing.
     */
    private var index = 0
    private var playState = 0
    private var playMode = 0
    private var loopMode = 0
    private var shuffleOn = false
    private var playSource = 0
    private var speed = 1f
    private var sleepTime = 0L
    private var backgroundPlay = false

    fun setPlayList(videos: List<VideoItem?>, position: Int) {
        playlist = ArrayList(videos)
        index = position
    }

    fun getPlaylist(): List<VideoItem?>? = playlist

    fun getCurrentVideo(): VideoItem? = playlist.getOrNull(index)

    /** Prepares the current video and starts it once prepared. */
    fun play() {
        // Because this returns before release, a player already running keeps playing when there
        // is no current video.
        val video = getCurrentVideo() ?: return
        // Releasing first keeps a single MediaPlayer alive and resets playState to 0.
        release()
        val player = MediaPlayer()
        mediaPlayer = player
        backgroundPlay = true
        player.setOnPreparedListener {
            playState = 2
            it.start()
            playState = 3
        }
        // At the end of a track the state becomes 6, then playNext(auto = true) replays it in loop
        // mode 1 or moves on with wrap-around.
        player.setOnCompletionListener {
            playState = 6
            playNext(auto = true)
        }
        try {
            // A non-empty uri is opened through the context; otherwise the file path is used.
            if (!TextUtils.isEmpty(video.uri)) {
                player.setDataSource(context, Uri.parse(video.uri))
            } else {
                player.setDataSource(video.path)
            }
        } catch (e: IOException) {
            release()
            return
        }
        playState = 1
        player.prepareAsync()
    }

    fun start() {
        // After stop (5) or completion (6), or with no player, the video is prepared again through
        // play(); otherwise resume decides.
        if (mediaPlayer == null || playState == 5 || playState == 6) {
            play()
        } else {
            resume()
        }
    }

    fun resume() {
        val player = mediaPlayer ?: return
        // While preparing (1) nothing happens here, as the prepared callback starts playback
        // itself.
        if (playState == 2 || playState == 4) {
            player.start()
            playState = 3
        }
    }

    fun pause() {
        val player = mediaPlayer ?: return
        if (playState == 3) {
            player.pause()
            playState = 4
        }
    }

    fun stop() {
        val player = mediaPlayer ?: return
        if (playState in 2..4 || playState == 6) {
            player.stop()
        }
        playState = 5
    }

    fun release() {
        mediaPlayer?.release()
        mediaPlayer = null
        playState = 0
    }

    /** At the end of the list playback wraps to the first video; shuffle picks any video. */
    fun playNext(auto: Boolean) {
        if (playlist.isEmpty()) return
        // Loop mode 1 replays the current video only when the track ended by itself; a user's next
        // still moves on.
        if (auto && loopMode == 1) {
            play()
            return
        }
        // Sequential example: three videos at index 2 give (2 + 1) % 3 = 0. Shuffle may pick the
        // current index again.
        index = if (shuffleOn) playlist.indices.random() else (index + 1) % playlist.size
        play()
    }

    fun playPrevious(auto: Boolean) {
        if (playlist.isEmpty()) return
        // Adding the size keeps the result non-negative: index 0 of 3 gives (0 - 1 + 3) % 3 = 2.
        index = if (shuffleOn) playlist.indices.random() else (index - 1 + playlist.size) % playlist.size
        play()
    }

    fun isPlaying(): Boolean = playState == 3 && mediaPlayer?.isPlaying == true

    /** Preparing, prepared, playing or paused. */
    fun isPlayerActive(): Boolean = mediaPlayer != null && playState in 1..4

    fun isPaused(): Boolean = playState == 4

    /**
     * Notes that video starts playing at time: its last watch time and play count are stored, which
     * is what the recent-videos list is ordered by.
     */
    fun setPlaySession(video: VideoItem, time: Long) {
        // The item changes at once on the caller's thread; only the database write runs on a new
        // thread.
        video.lastWatchTime = time
        video.playCount = video.playCount + 1
        Thread {
            val dao = MediaDatabase.getInstance(context).videoDao()
            // Only a row already in the database is updated; a missing video is not inserted.
            if (dao.getById(video.id) != null) {
                dao.update(video)
            }
        }.start()
    }

    fun getPlayState(): Int = playState

    fun getCurrentPosition(): Int {
        val player = mediaPlayer ?: return 0
        return if (playState in 2..4 || playState == 6) player.currentPosition else 0
    }

    fun getDuration(): Long {
        val player = mediaPlayer
        if (player != null && (playState in 2..4 || playState == 6)) {
            return player.duration.toLong()
        }
        // Before preparing ends, or with no player, the video's stored duration is used, or 0
        // without a current video.
        return getCurrentVideo()?.duration ?: 0L
    }

    fun getSpeed(): Float = speed

    fun getPlayMode(): Int = playMode

    fun getLoopMode(): Int = loopMode

    fun isShuffleOn(): Boolean = shuffleOn

    fun getPlaySource(): Int = playSource

    fun getSleepTime(): Long = sleepTime

    fun setSleepTime(time: Long) {
        sleepTime = time
    }

    /**
     * Ending the background play (the service goes, or the video player takes over) stops its sound
     * and drops the sleep timer's time left, so the next background play starts without a timer.
     */
    fun setBackgroundPlay(background: Boolean) {
        backgroundPlay = background
        if (!background) {
            // stop keeps the MediaPlayer object, so with state 5 a later start goes back through
            // play().
            stop()
            sleepTime = 0L
        }
    }

    private var flag = false
    private var visible = false

    fun isIdle(): Boolean = playState == 0

    fun currentItem(): VideoItem? = getCurrentVideo()

    /** Notes video as the last one played from the lists; the lists mark it (last_play_video_id). */
    fun updateFavorite(video: VideoItem) {
        // Encrypted videos are noted under their own key, which getLastPlayedId does not read.
        val key = longPreferencesKey(if (video.encrypted) "last_play_encrypted_video_id" else "last_play_video_id")
        // runBlocking holds the calling thread until the DataStore write completes.
        runBlocking { context.playbackDataStore.edit { it[key] = video.id } }
    }

    /** The id of the video last played from the lists, -1 when none. */
    suspend fun getLastPlayedId(): Long {
        return context.playbackDataStore.data.first()[longPreferencesKey("last_play_video_id")] ?: -1L
    }

    /** A renamed video keeps its place in the playlist under its new title. */
    fun renameVideo(video: VideoItem, name: String?) {
        for (item in playlist) {
            if (item != null && item.id == video.id) item.title = name
        }
    }

    fun updateTitle(video: VideoItem, title: String?) = renameVideo(video, title)

    /** Takes videos out of the playlist; the current one stays current if it is kept. */
    fun removeVideos(videos: MutableList<VideoItem>) {
        val current = getCurrentVideo()
        // Example: list A, B, C with B current; removing A leaves B at index 0, while removing B
        // leaves index -1.
        val ids = videos.map { it.id }.toSet()
        playlist.removeAll { it == null || it.id in ids }
        // A removed current video leaves no current item (index -1), which the lists test for.
        index = if (current != null && current.id !in ids) playlist.indexOfFirst { it?.id == current.id } else -1
    }

    /** The floating player's on flag and its visibility. */
    fun setFlag(flag: Boolean) {
        this.flag = flag
    }

    fun setVisible(visible: Boolean) {
        this.visible = visible
    }

    /** Stops the background audio service. */
    fun stopService() {
        context.stopService(android.content.Intent(context, com.fenvaro.video.videoplayercore.service.AudioPlayService::class.java))
    }
}
