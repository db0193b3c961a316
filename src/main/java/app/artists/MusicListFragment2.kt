/*
 * Shows the device's music tracks in a RecyclerView, either as a two-column grid backed by an
 * ArtistGridAdapter or as a single-column track list backed by an EffectTrackAdapter, picked on
 * each load from DisplayUtils' display mode. onCreateView inflates the layout once, binds the
 * views and calls initialize, which installs an adapter and then calls loadSongs; loadSongs
 * queries tracks on the IO dispatcher and rebuilds the adapter on the main thread. A broadcast
 * receiver, the delayed RefreshHandler, the options sheet's close callback and the
 * ListenerRegistry play-state callback all lead back into loadSongs, refreshItem or setPlaying. A
 * tap on an item stores the track list as the queue in AppSettings and hands the position to
 * startAutoPlay, which broadcasts playback actions and may open the play activity.
 */
package app.artists

import app.data.ArtistGridData
import app.operation.OperationCallback
import app.prefs.PrefsUtil
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.events.ListenerRegistry
import app.events.VisibilityListener
import app.music.DisplayUtils
import app.music.IntentFactory
import app.music.MusicActions
import app.music.MusicQueries
import app.music.PermissionUtils
import app.music.PlaybackLauncher
import app.music.adapter.ArtistGridAdapter
import app.music.adapter.EffectTrackAdapter
import app.music.dialog.BaseSheet
import app.music.dialog.MusicOptionsDialog
import app.model.Music
import app.resources.AnimIds
import app.resources.AppSettings
import app.resources.LayoutIds
import app.resources.ViewIds
import com.fenvaro.musiclib.service.MusicService
import com.fenvaro.musiclib.view.recycler.views.RecyclerViewBugLayoutManager
import java.lang.ref.WeakReference
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.operations.MusicOperations

/**
 * Implements VisibilityListener so ListenerRegistry can push play-state changes through
 * onVisibilityChanged; the fragment adds itself in initialize and removes itself in onDestroy.
 */
class MusicListFragment2 : BaseFragment(), VisibilityListener {

    companion object {

    }

    /**
     * Shown while a reload is running and hidden at the end of loadSongs; its tint is reapplied
     * from the accent color each time.
     */
    private var progressBar: ProgressBar? = null

    /**
     * Only one of these two adapters is attached at a time, depending on the display mode; the
     * other keeps whatever was last assigned to it.
     */
    private var songAdapter: EffectTrackAdapter? = null
    private var recentAdapter: ArtistGridAdapter? = null
    /**
     * Stays null until initialize runs; the methods that read it return early while it is null.
     */
    private var config: AppSettings? = null
    private var selectedSong: Music? = null
    private var receiver: PlaybackReceiver? = null
    private var musicService: MusicService? = null
    private var refreshPending = false
    private var handler: RefreshHandler? = null
    /**
     * Shared track list: the list adapter is built directly on it, both adapters' click listeners
     * index into it by position, and setQueue hands it to AppSettings.
     */
    private val songs: MutableList<Music> = Collections.synchronizedList( ArrayList())
    /**
     * Grid-mode data model; its items are replaced with the loaded tracks only when getItems() is
     * non-null.
     */
    private val playlist = ArtistGridData()
    /**
     * Position of the track last opened in the options sheet, -1 until then; an update-item
     * broadcast redraws this row, and refreshItem ignores -1.
     */
    private var selectedPosition = -1
    /**
     * Kept across view recreation so onCreateView inflates the layout only once and returns the
     * same root afterwards.
     */
    private var rootView: View? = null
    private var recyclerView: RecyclerView? = null

    /**
     * Reloads tracks and rebuilds the adapter for the current display mode, then hides the
     * progress bar. Returns without work if the fragment is detached or config is unset. In grid
     * mode the highlighted row comes from settings.currentIndex; in list mode the adapter selects
     * by current song and shows the playing state of the service captured in initialize.
     */
    private fun loadSongs() {
        val activity = activity ?: return
        val settings = config ?: return

        // Each call starts a fresh scope that is not tied to the fragment lifecycle, so
        // overlapping calls all run and the last one to reach the main thread sets the adapter.
        CoroutineScope(Dispatchers.IO).launch {
            val mode: Int = DisplayUtils.getDisplayMode(activity)
            val tracks: List<Music>? = MusicQueries.loader.getAllMusic(activity) as List<Music>?
            withContext(Dispatchers.Main){
                try {
                    // The clear and the refill happen on the main thread because the adapter in
                    // list mode holds this same list; a null result throws at tracks!! and is
                    // swallowed here, leaving the list empty.
                    songs.clear()
                    songs.addAll(tracks!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // 1002 selects the two-column grid display
                if (mode == 1002) {
                    // When getItems() returns null, the loaded tracks are not copied into the grid
                    // model at all.
                    if (playlist.getItems() != null) {
                        playlist.getItems().clear()
                        playlist.setItems(tracks)
                    }
                    // With a null or empty list the single-column layout manager is used instead
                    // of the two-column grid.
                    val layoutManager = if (tracks == null || tracks.size <= 0) {
                        RecyclerViewBugLayoutManager(activity)
                    } else {
                        GridLayoutManager(activity, 2)
                    }
                    recyclerView?.setLayoutManager(layoutManager)
                    // A new grid adapter and listener are created on every load instead of
                    // updating the existing ones.
                    recentAdapter = ArtistGridAdapter(activity, playlist, "recently", true, false)
                    recyclerView?.setAdapter(recentAdapter)
                    recentAdapter?.setListener(RecentItemListener())
                    recentAdapter?.setSelectedItem(settings.currentIndex, settings.getCurrentSong())
                } else {
                    recyclerView?.setLayoutManager(RecyclerViewBugLayoutManager(activity))
                    songAdapter = EffectTrackAdapter(activity, songs)
                    recyclerView?.setAdapter(songAdapter)
                    songAdapter?.setListener(SongItemListener())
                    songAdapter?.setSelectedTrack(settings.getCurrentSong())
                    // This uses the service reference captured in initialize, not a fresh
                    // MusicService.getInstance() lookup.
                    if (musicService != null) {
                        songAdapter?.setPlaying(musicService!!.isPlaying())
                    }
                }

                progressBar?.setVisibility(View.GONE)
                // The tint is set again after hiding, so the bar carries the accent color the next
                // time a broadcast or onClose shows it.
                val colorStateList = ColorStateList.valueOf(AppSettings.getInstance().getAccentColor())
                progressBar?.setIndeterminateTintList(colorStateList)
                progressBar?.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP)
            }
        }
    }

    /**
     * Runs on IO and stops early if the activity is finishing or destroyed, config is unset or no
     * service instance exists; otherwise it stores position as the current index. isUpdate holds
     * only when the caller's same-song flag is set and the service is playing. The toggle-play
     * action is sent unless the auto-play preference is on and isUpdate holds; with the preference
     * on, the go-to-play action is also sent and the play activity opens on the main thread.
     * Example: preference on, different song tapped gives isUpdate false, so toggle is sent and
     * the play screen opens; same playing song skips the toggle.
     */
    private fun startAutoPlay(position: Int, autoPlay: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            val activity = activity
            if (activity == null || config == null || activity.isFinishing() || activity.isDestroyed() || MusicService.getInstance() == null) {
                return@launch
            }

            val isPlaying = MusicService.getInstance().isPlaying()
            val isUpdate = autoPlay && isPlaying
            config!!.currentIndex = position
            // The preference defaults to false when unset, and the result is cast to Boolean.
            val auto = PrefsUtil.get(activity, "key_auto_to_play", false) as Boolean
            if (!auto || !isUpdate) {
                val actionIntent =
                    IntentFactory.createActionIntent(
                        activity,
                        MusicActions.getInstance(AppSettings.getInstance()).togglePlayAction())
                activity.sendBroadcast(actionIntent)
            }

            if (auto) {
                activity.sendBroadcast(
                    IntentFactory.createActionIntent(
                        activity,
                        MusicActions.getInstance(AppSettings.getInstance()).goToPlayActivityAction()))
                withContext(Dispatchers.Main) {
                    val cls = AppSettings.getInstance().getPlayActivity()
                    val gotoPlay: Intent = IntentFactory.createIntent(activity, cls)
                    gotoPlay.putExtra("tab_position", 0)
                    activity.startActivity(gotoPlay)
                    if (PermissionUtils.hasWritePermission(activity)) {
                        activity.overridePendingTransition(AnimIds.fadeIn, 0)
                    } else {
                        activity.overridePendingTransition(AnimIds.slideIn, AnimIds.slideOut)
                    }
                }
            }
        }
    }

    /**
     * Runs from onCreateView, so it executes again each time the view is recreated; the receiver
     * and listener are registered only once.
     */
    private fun initialize() {
        if (activity == null) {
            return
        }

        config = AppSettings.getInstance()
        musicService = MusicService.getInstance()
        // A new handler replaces the previous one on every view recreation; onDestroy clears
        // messages only on the latest one.
        handler = RefreshHandler(this)
        if (receiver == null) {
            registerReceiver()
        }
        // Removing before adding keeps the fragment from being listed twice when initialize runs
        // again for a recreated view.
        ListenerRegistry.getInstance().removeListener(this)
        ListenerRegistry.getInstance().addListener(this)
        // The adapter installed here is temporary: loadSongs, called at the end on the main
        // thread, replaces it with a fresh one once the tracks arrive.
        CoroutineScope(Dispatchers.IO).launch {
            val mode: Int = DisplayUtils.getDisplayMode(activity)
            withContext(Dispatchers.Main) {
                if (mode == 1002) {
                    recyclerView?.setLayoutManager(GridLayoutManager(activity, 2))
                    recentAdapter = ArtistGridAdapter(activity, playlist, "recently", true, false)
                    recyclerView?.setAdapter(recentAdapter)
                    recentAdapter?.setListener(RecentItemListener())
                } else {
                    recyclerView?.setLayoutManager(RecyclerViewBugLayoutManager(activity))
                    songAdapter = EffectTrackAdapter(activity, songs)
                    recyclerView?.setAdapter(songAdapter)
                    songAdapter?.setListener(SongItemListener())
                }
                loadSongs()
            }
        }
    }

    /**
     * Listens for the three update actions that PlaybackReceiver handles. From API 33 the export
     * flag is passed explicitly, and RECEIVER_EXPORTED lets broadcasts from other apps reach the
     * receiver. The receiver field is assigned here, so initialize skips this call on later view
     * recreations.
     */
    private fun registerReceiver() {
        if (activity == null) {
            return
        }
        receiver = PlaybackReceiver()
        val filter = IntentFilter()
        filter.addAction(MusicActions.getInstance(AppSettings.getInstance()).updateListViewAction())
        filter.addAction(MusicActions.getInstance(AppSettings.getInstance()).updateItemAction())
        filter.addAction(MusicActions.getInstance(AppSettings.getInstance()).updateMusicAction())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (activity != null) {
                activity!!.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
            }
        } else {
            if (activity != null) {
                activity!!.registerReceiver(receiver, filter)
            }
        }
    }

    /**
     * Looks up the views in the kept root view; this runs on every onCreateView, so the references
     * are refreshed after recreation.
     */
    private fun bindViews() {
        recyclerView = rootView?.findViewById(ViewIds.recyclerView)
        progressBar = rootView?.findViewById<View>(ViewIds.progressBar) as ProgressBar
        val colorStateList = ColorStateList.valueOf(AppSettings.getInstance().getAccentColor())
        progressBar?.setIndeterminateTintList(colorStateList)
        progressBar?.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP)

    }

    /**
     * Opens the options sheet for songs[position] unless a sheet with the same tag is already in
     * the child fragment manager, so repeated taps do not stack sheets. The song and its position
     * are kept so that a later update-item broadcast can redraw that row. The position indexes
     * songs even when the grid adapter supplied it.
     */
    private fun showMoreDialog(position: Int) {
        if (position < 0 || songs.size == 0) {
            return
        }
        val tag = "AbstractMoreDialog"
        val prev = childFragmentManager.findFragmentByTag(tag) as BaseSheet?
        if (prev == null) {
            val newFragment: MusicOptionsDialog = MusicOptionsDialog()
            val ft: FragmentTransaction = childFragmentManager.beginTransaction()
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            newFragment.show(ft, tag)
            newFragment.setListener(MoreDialogListener())
            newFragment.onItemSelected(songs[position])
            selectedSong = songs[position]
            selectedPosition = position
        }
    }

    /**
     * Negative positions, including the initial -1, are ignored. In grid mode the grid selection
     * moves to this position together with the current song; in list mode the row is redrawn and
     * the selection follows the current song.
     */
    private fun refreshItem(position: Int) {
        if (position < 0) {
            return
        }
        val activity = activity ?: return
        val settings = config ?: return

        CoroutineScope(Dispatchers.IO).launch {
            val mode: Int = DisplayUtils.getDisplayMode(activity)
            withContext(Dispatchers.Main) {
                if (mode == 1002) {
                    recentAdapter?.setSelectedItem(position, settings.getCurrentSong())
                } else {
                    songAdapter?.refreshItem(position)
                    songAdapter?.setSelectedTrack(settings.getCurrentSong())
                }
            }
        }
    }

    /**
     * Every result is passed to MusicOperations first; only result code 101 for request 104 also
     * shows the progress bar and posts message 1, which RefreshHandler turns into a loadSongs call
     * 500 ms later.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (activity != null) {
            MusicOperations.handleActivityResult(activity!!, requestCode, resultCode, data)
        }

        if (resultCode == 101
            && requestCode == 104) {
            progressBar?.setVisibility(View.VISIBLE)
            handler?.sendEmptyMessageDelayed(1, 500)
        }
    }

    /**
     * Inflates only when no root view is kept, but rebinds and reinitializes on every call;
     * initialize's coroutine ends in loadSongs, so each recreation reloads the list.
     */
    override fun onCreateView(inflater: LayoutInflater,  container: ViewGroup?,
                               savedInstanceState: Bundle?): View? {
        if (rootView== null) {
            rootView = inflater.inflate(
                LayoutIds.fragmentMusicList, container, false)
        }

        bindViews()
        initialize()
        return rootView
    }

    /**
     * Unregisters the receiver through the current activity; an exception from unregisterReceiver
     * is printed and ignored. Pending handler messages are dropped so that no delayed reload runs
     * after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            val receiver = receiver
            if (receiver != null) {
                activity?.unregisterReceiver(receiver)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (handler != null) {
            handler!!.removeCallbacksAndMessages(null)
        }

        ListenerRegistry.getInstance().removeListener(this)
    }

    /**
     * When the fragment becomes visible, resyncs the highlighted row and play state with settings;
     * it does nothing while hidden, detached or before config is set.
     */
    override fun setUserVisibleHint(isFragmentVisible: Boolean) {
        super.setUserVisibleHint(isFragmentVisible)
        if (isFragmentVisible) {
            val activity = activity ?: return
            val settings = config ?: return
            CoroutineScope(Dispatchers.IO).launch {
                val mode: Int = DisplayUtils.getDisplayMode(activity)
                withContext(Dispatchers.Main) {
                    if (mode == 1002) {
                        recentAdapter?.setSelectedItem(settings.currentIndex, settings.getCurrentSong())
                    } else {
                        songAdapter?.setSelectedTrack(settings.getCurrentSong())
                        if (musicService != null) {
                            songAdapter?.setPlaying(musicService!!.isPlaying())
                        }
                    }
                }
            }
        }
    }

    /**
     * Called by ListenerRegistry with the service's play state. The update is skipped while the
     * RecyclerView is computing layout, when adapter changes are not allowed; only the list
     * adapter receives it.
     */
    override fun onVisibilityChanged(isPlaying: Boolean) {
        CoroutineScope(Dispatchers.Main).launch {
            if (recyclerView != null && !recyclerView!!.isComputingLayout()) {
                songAdapter?.setPlaying(isPlaying)
            }
        }
    }

    /**
     * Maps each registered action to a refresh: list-view updates show the progress bar and
     * reload, music updates reload without showing it, and item updates redraw the row last opened
     * in the options sheet.
     */
    private inner class PlaybackReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == MusicActions.getInstance(AppSettings.getInstance()).updateListViewAction()) {
                progressBar?.setVisibility(View.VISIBLE)
                loadSongs()
            } else if (action == MusicActions.getInstance(AppSettings.getInstance()).updateMusicAction()) {
                loadSongs()
            } else if (action == MusicActions.getInstance(AppSettings.getInstance()).updateItemAction()) {
                refreshItem(selectedPosition)
            }
        }
    }

    /**
     * Runs on the main looper and holds the fragment weakly, so a delayed message does not keep a
     * destroyed fragment alive; it reacts only to message 1 and drops it once the fragment is
     * gone.
     */
    private class RefreshHandler(fragment: MusicListFragment2?) : Handler(Looper.getMainLooper()) {

        private val fragmentRef: WeakReference<MusicListFragment2?>

        init {
            this.fragmentRef = WeakReference<MusicListFragment2?>(fragment)
        }

        override fun handleMessage(message: Message) {
            super.handleMessage(message)
            val fragment = fragmentRef.get()
            if (message.what == 1 && fragment != null) {
                fragment.loadSongs()
            }
        }
    }

    /**
     * Handles the options sheet's actions. Play and add-to-playlist go through MusicOperations
     * and, on success, broadcast the update-item action, which PlaybackReceiver turns into
     * refreshItem(selectedPosition). The remove callback launches playback for the song, and
     * closing the sheet reloads the list with the progress bar shown.
     */
    inner class MoreDialogListener: BaseSheet.Listener {

        override fun onPlay(music: Music?) {
            val activity = activity
            if (activity != null && music != null) {
                MusicOperations.playNow(this@MusicListFragment2, music.musicId, 0, music.title,
                    object : OperationCallback {
                        override fun onResult(
                            success: Boolean, workerId: Long, title: String?, operation: Int,
                            count: Int
                        ) {
                            if (success) {
                                activity.sendBroadcast(
                                    IntentFactory.createActionIntent(
                                        activity,
                                        MusicActions.getInstance(
                                            AppSettings.getInstance()
                                        ).updateItemAction()))
                            }
                        }
                    })
            }
        }

        override fun onAddToPlaylist(music: Music?) {
            val activity = activity
            if (activity != null && music != null) {
                MusicOperations.addToPlaylist(this@MusicListFragment2, music.musicId, 0, 0,
                    object : OperationCallback {
                        override fun onResult(
                            success: Boolean, workerId: Long, title: String?, operation: Int,
                            count: Int
                        ) {
                            if (success) {
                                activity.sendBroadcast(
                                    IntentFactory.createActionIntent(
                                        activity,
                                        MusicActions.getInstance(
                                            AppSettings.getInstance()
                                        ).updateItemAction()))
                            }
                        }
                    })
            }
        }

        override fun onRemoveFromPlaylist(music: Music?) {
            val activity = activity
            if (activity != null && music != null) {
                PlaybackLauncher.launchPlayback(activity, music)
            }
        }

        override fun onItemClick(view: View?, music: Music?) {

        }

        override fun onClose() {
            progressBar?.setVisibility(View.VISIBLE)
            loadSongs()
        }
    }

    /**
     * Handles grid taps: the same position indexes both songs and playlist's items, which
     * loadSongs fills from the same loaded tracks.
     */
    inner class RecentItemListener: ArtistGridAdapter.FolderGridListener {

        override fun onItemActionClick(v: View, position: Int) {
            showMoreDialog(position)
        }

        override fun onItemClick(position: Int) {
            if (config == null) {
                return
            }
            if (activity == null || recentAdapter == null || position < 0) {
                return
            }

            val currentSong = config!!.getCurrentSong()
            // True when the tapped track has the current song's musicId; with no current song, -1
            // is compared, so it is false unless a track id is -1.
            val isUpdate = (currentSong?.musicId ?: -1L) == songs[position].musicId
            // The whole loaded list becomes the queue, and the tapped position becomes the current
            // index inside startAutoPlay.
            config!!.setQueue(songs)
            recentAdapter?.setSelectedItem(position, playlist.getItems()[position] as Music)
            startAutoPlay(position, isUpdate)
        }

        override fun onItemLongClick(position: Int) {

        }

        override fun onHeaderActionClick() {

        }
    }

    /**
     * Handles list taps, which follow the same path as grid taps but move the list adapter's
     * selection by position; cover taps open the options sheet for that row.
     */
    inner class SongItemListener :EffectTrackAdapter.EffectItemListener {

        override fun onEffectClick(position: Int) {

        }

        override fun onItemClick(position: Int) {
            if (config == null) {
                return
            }

            if (activity == null || songAdapter == null || position < 0) {
                return
            }

            refreshPending = true
            val currentSong = config!!.getCurrentSong()
            val isUpdate = (currentSong?.musicId ?: -1L) == songs[position].musicId
            config!!.setQueue(songs)
            songAdapter?.setSelectedPosition(position)
            startAutoPlay(position, isUpdate)

        }

        override fun onCoverClick(v: View, position: Int) {
            showMoreDialog(position)
        }

        override fun onItemLongClick(position: Int) {


        }
    }
}
