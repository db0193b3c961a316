/*
 * Shows a lyric panel that follows the current song and its playback position, and lets the user
 * rename a track. A `MediaConnector` is connected in `onStart` and disconnected in `onStop`; when
 * its controller is ready, `refreshPlayback` loads the saved lyrics and starts `progressRunnable`,
 * which polls position and duration on the main-thread `handler` every 100 ms while music plays.
 * States from `LoadStateHub` switch between the loading, empty and lyric views. Rename events from
 * `LyricApi` go through `showEditDialog` and `saveMusicInfo` to `MusicTagEditor`, whose result
 * reaches `MusicInfoEditCallback`, which patches the in-memory song lists and broadcasts refresh
 * actions.
 */
package app.library

import listeners.ChangeMusicInfoListener
import palette.LyricColors
import model.RenameState as LyricMusicInfo
import app.loadstate.LoadState
import app.loadstate.LoadStateHub
import app.strings.StringRes
import androidx.core.content.ContextCompat
import app.logging.Logger
import app.lyric.LyricApi
import app.model.Music
import app.music.IntentFactory
import app.music.MusicActions
import app.music.MusicTagEditor
import app.player.PlaybackCallback
import app.player2.PlaybackControls
import app.player2.MediaConnector
import app.resources.AppSettings
import app.ui.binding2.LyricPanelBinding
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import audioplayer.musicplayer.bassboost.R
import com.fenvaro.musiclib.view.dialog.EditMusicInfoDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LyricFragment : Fragment(), MediaConnector.ConnectionCallback, MediaConnector.MusicStateListener, View.OnClickListener {

    /**
     * Assigned in `onCreateView`, so any method touching it, including the runnable and media
     * callbacks, must run only after the view exists or it throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var binding: LyricPanelBinding

    /**
     * Stays null when `onCreate` finds no activity, which is why `connect` and `disconnect` use
     * safe calls.
     */
    private var mediaHelper: MediaConnector? = null

    /**
     * Media id of the song whose lyrics were last loaded; starts at 0, so the first song with a
     * nonzero id always loads.
     */
    private var lastSongId = 0L
    /**
     * Captured once in `onCreate`; supplies `playQueue` and `currentMusic` to the methods below.
     */
    private var musicManager: AppSettings? = null

    /**
     * Pauses the view first, then refreshes without forcing a reload.
     */
    fun pauseLyric() {
        binding.lyricView.pause()
        refreshLyric(false)
    }

    fun resumeLyric() {
        binding.lyricView.resume()
        refreshLyric(false)
    }

    private fun refreshLyric(forceReload: Boolean) {
        applyLyricState(forceReload)
    }

    private fun updateLoadState(loadState: LoadState) {
        // Loading shows the spinner, Successful shows the lyric group, and every other state shows
        // the empty view. The lyric group is made INVISIBLE rather than GONE, so it keeps its
        // layout space.
        when (loadState) {
            LoadState.Loading -> {
                binding.lyricLoadingView.visibility = View.VISIBLE
                binding.lyricEmptyView.visibility = View.GONE
                binding.groupLyricLayout.visibility = View.INVISIBLE
            }
            LoadState.Successful -> {
                binding.groupLyricLayout.visibility = View.VISIBLE
                binding.lyricEmptyView.visibility = View.GONE
                binding.lyricLoadingView.visibility = View.GONE
            }
            else -> {
                binding.lyricEmptyView.visibility = View.VISIBLE
                binding.groupLyricLayout.visibility = View.INVISIBLE
                binding.lyricLoadingView.visibility = View.GONE
            }
        }
    }

    /**
     * Bound to the main looper, so posted runnables run on the UI thread where the view may be
     * touched.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Keeps the lyric view in step with the playback position while music is playing.
    private val progressRunnable = object : Runnable {
        override fun run() {
            val activity = activity
            if (activity != null) {
                // Position and duration are read on a background dispatcher; only the view update
                // is switched back to Main.
                CoroutineScope(Dispatchers.Default).launch {
                    val totalDuration = PlaybackControls.instance.getDuration(activity)
                    val currentPosition = PlaybackControls.instance.getActivityPosition(activity)
                    withContext(Dispatchers.Main) {
                        binding.lyricView.updatePosition(currentPosition, totalDuration)
                    }
                }
                // The next tick is scheduled only while playing, so a paused player gets one final
                // update and the loop stops until something posts it again. Removing before
                // posting keeps at most one pending copy.
                val isPlaying = PlaybackControls.instance.isPlaying(activity)
                if (isPlaying) {
                    handler.removeCallbacks(this)
                    handler.postDelayed(this, 100L)
                }
            }
        }
    }

    private fun openEditor() {
        val activity = activity
        // Runs only while the activity is alive. The metadata's media id must be a numeric string,
        // because it is forced non-null and parsed to Long.
        if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
            val placeholder = PlaybackControls.instance.getMetadata(activity)
            if (placeholder != null) {
                val musicId = placeholder.description.mediaId!!.toLong()
                val title = placeholder.description.title.toString()
                val artistName = placeholder.description.subtitle.toString()
                val lyricColors =
                    LyricColors.DEFAULT.copy(
                        AppSettings.getInstance().getPrimaryColor(activity),
                        AppSettings.getInstance().getPrimaryColor(activity),
                        ContextCompat.getColor(activity, AppSettings.getInstance().themeMode),
                        -1,
                        accentColor = AppSettings.getInstance().accentColor,
                    )
                LyricApi.showLyricMoreDialog(requireActivity(), musicId, title, artistName, lyricColors)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = activity
        if (activity != null) {
            // The fragment serves as both the connection callback and the music-state listener.
            mediaHelper = MediaConnector(activity, this, this)
        }
        musicManager = AppSettings.getInstance()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = LyricPanelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Paired with `disconnect` in `onStop`, so the fragment holds a connection only while
        // started.
        mediaHelper?.connect()
    }

    override fun onStop() {
        super.onStop()
        // Cancels pending ticks, so the polling loop does not outlive the visible fragment.
        handler.removeCallbacks(progressRunnable)
        mediaHelper?.disconnect()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.artistText.setOnClickListener(this)
        binding.coverImage.setOnClickListener(this)
        binding.lyricView.setOnPlayClickListener(object : PlaybackCallback() {
            // Acts only when `from` is 0. It seeks to `item`, then broadcasts the toggle-play
            // action if playback is stopped, so tapping a line also starts the music. Every path
            // returns false.
            override fun isSeekableAt(item: Long, from: Int): Boolean {
                if (from == 0) {
                    val activity = activity
                    if (activity != null) {
                        try {
                            val playback = PlaybackControls.instance
                            playback.seekTo(activity, item)
                            if (!playback.isPlaying(activity)) {
                                activity.sendBroadcast(
                                    IntentFactory.createActionIntent(activity, MusicActions.getInstance(AppSettings.getInstance()).togglePlayAction()),
                                )
                            }
                        } catch (e: Exception) {
                            Logger.logException(e)
                        }
                    }
                }
                return false
            }
            override fun onPlayingChanged(isPlaying: Boolean) {}
        })

        // Tied to `lifecycleScope`, so the observation ends with the fragment's lifecycle.
        LoadStateHub.observe(lifecycleScope) { loadState ->
            updateLoadState(loadState)
        }

        val lyricColors =
            LyricColors.DEFAULT.copy(
                AppSettings.getInstance().getPrimaryColor(activity),
                AppSettings.getInstance().getPrimaryColor(activity),
                ContextCompat.getColor(requireActivity(), AppSettings.getInstance().themeMode),
                -1,
                ContextCompat.getColor(requireActivity(), android.R.color.white),
                AppSettings.getInstance().accentColor,
            )
        binding.lyricEmptyView.setColors(lyricColors)
        binding.lyricLoadingView.setColors(lyricColors)

        // Each rename event from the lyric module is routed to `showEditDialog`.
        LyricApi.bindRenameObserver(requireActivity(), { newLyric ->
            showEditDialog(newLyric)
        }, lyricColors)
    }

    private fun showEditDialog(lyricMusicInfo: LyricMusicInfo) {
        val name = lyricMusicInfo.newTitle
        val artistName = lyricMusicInfo.newArtist
        // A null queue becomes an empty list, so nothing happens. Only the first queue entry with
        // a matching id is handled.
        val musics = musicManager?.playQueue ?: ArrayList()
        for (music in musics) {
            if (music.musicId == lyricMusicInfo.trackId) {
                val dialog = requireActivity()
                val result = saveMusicInfo(dialog, music, name, artistName)
                // A false result means either validation failed or nothing changed, so the dialog
                // reopens prefilled with the requested values for the user to correct.
                if (!result) EditMusicInfoDialog(dialog, music, name, artistName, null).show()
                break
            }
        }
    }

    class MusicInfoEditCallback internal constructor(private val dialog: Activity) : ChangeMusicInfoListener {
        /**
         * The success toast appears as soon as the thread is started, before the in-memory lists
         * are updated.
         */
        override fun onEditResult(isEdit: Boolean, id: Long, name: String, album: String, artistName: String) {
            if (isEdit) {
                Thread { updateSongInfo(id, album, artistName, name) }.start()
                Toast.makeText(dialog, dialog.getString(StringRes.SAVE_SUCCESS), Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(dialog, dialog.getString(StringRes.SAVE_FAILED), Toast.LENGTH_SHORT).show()
            }
        }
        private fun updateSongInfo(id: Long, album: String, artist: String, title: String) {
            val musicManager = AppSettings.getInstance()
            if (musicManager.musicList != null) {
                // Every matching entry in `musicList` is updated. The play-queue loop below stops
                // at its first match.
                for (audio in musicManager.musicList) {
                    if (audio.musicId == id) {
                        audio.albumName = album
                        audio.artistName = artist
                        audio.title = title
                    }
                }
            }
            if (musicManager.playQueue != null) {
                for (audio in musicManager.playQueue!!) {
                    if (audio.musicId == id) {
                        audio.albumName = album
                        audio.artistName = artist
                        audio.title = title
                        break
                    }
                }
            }
            // The four broadcasts ask other components to refresh messages, list views, the music
            // display and lyrics after the edit.
            musicManager.sendBroadcast(IntentFactory.createActionIntent(AppSettings.getInstance(), MusicActions.getInstance(AppSettings.getInstance()).updateMessageAction()))
            musicManager.sendBroadcast(IntentFactory.createActionIntent(AppSettings.getInstance(), MusicActions.getInstance(AppSettings.getInstance()).updateListViewAction()))
            musicManager.sendBroadcast(IntentFactory.createActionIntent(AppSettings.getInstance(), MusicActions.getInstance(AppSettings.getInstance()).updateMusicAction()))
            musicManager.sendBroadcast(IntentFactory.createActionIntent(AppSettings.getInstance(), MusicActions.getInstance(AppSettings.getInstance()).changeLyricAction()))
        }
    }

    override fun onControllerReady(mediaController: MediaControllerCompat) {
        // Not forcing means a reconnect for the same song restarts the polling loop without
        // reloading lyrics.
        refreshPlayback(false)
    }

    private fun saveMusicInfo(activity: Activity, music: Music?, name: String, artistName: String): Boolean {
        // The trim predicate drops spaces and control characters, so a title made only of spaces
        // or tabs counts as empty.
        if (name.trim { it <= ' ' }.isEmpty()) {
            Toast.makeText(activity, StringRes.TITLE_EMPTY, Toast.LENGTH_LONG).show()
            return false
        }
        if (artistName.trim { it <= ' ' }.isEmpty()) {
            Toast.makeText(activity, StringRes.ARTIST_EMPTY, Toast.LENGTH_LONG).show()
            return false
        }
        // The length checks run after the blank checks, and the limit is exclusive: 59 characters
        // pass, 60 are rejected.
        if (artistName.length >= 60) {
            Toast.makeText(activity, StringRes.TOO_LONG, Toast.LENGTH_LONG).show()
            return false
        }
        if (name.length >= 60) {
            Toast.makeText(activity, StringRes.TOO_LONG, Toast.LENGTH_LONG).show()
            return false
        }
        // `music` must be non-null here. The tag edit starts only if the title or artist differs
        // from the stored values, and only then does the method return true.
        if (name != music!!.title || artistName != music.artistName) {
            Logger.e("editMusicInfo")
            MusicTagEditor.instance.changeMusicInfo(activity, music.musicId, music.title, name, music.albumName, artistName, MusicInfoEditCallback(activity))
            return true
        }
        return false
    }

    override fun onClick(v: View?) {
        // Only the two listed ids open the editor; any other view, or a null view, is ignored.
        when (v?.id) {
            R.id.t, R.id.a1 -> {
                openEditor()
            }
            else -> {}
        }
    }

    override fun onPlaybackStateChanged(playbackState: PlaybackStateCompat) {}

    override fun onMetadataChanged(mediaMetadata: MediaMetadataCompat) {
        val description = mediaMetadata.description
        val mediaId = description.mediaId
        // Metadata without a media id is skipped. When an id is present, it must parse as a Long.
        if (mediaId != null) {
            binding.lyricEmptyView.setSongInfo(mediaId.toLong(), description.title.toString(), description.subtitle.toString())
        }
    }

    override fun onMetadataUpdated(mediaMetadata: MediaMetadataCompat) {}

    override fun onFailed() {}

    override fun onSuspended() {}

    fun applyLyricState(forceLoad: Boolean) {}

    fun refreshPlayback(force: Boolean) {
        // The loop restarts on every call, even when the early return below skips the lyric
        // reload.
        handler.removeCallbacks(progressRunnable)
        handler.post(progressRunnable)

        val mgr = musicManager
        val music = mgr?.currentMusic
        if (mgr != null && music != null) {
            // Example: if song 42 is still current and `force` is false, the method returns here.
            // Passing true reloads song 42's lyrics.
            if (lastSongId == music.musicId && !force) return
            lastSongId = music.musicId

            val savedLyrics = LyricApi.getSavedLyrics()
            // The saved list is handed to the view even when null. The loop is restarted and a
            // forced refresh requested only when lyrics exist, and the refresh only when the list
            // is non-empty.
            binding.lyricView.setLyricList(savedLyrics)
            if (savedLyrics != null) {
                handler.removeCallbacks(progressRunnable)
                handler.post(progressRunnable)
            }
            if (savedLyrics != null) {
                if (savedLyrics.isNotEmpty()) refreshLyric(true)
            }
        }
    }

    companion object
}
