/*
 * Shows every song on the device in one of two layouts, a list backed by TrackAdapter2 or a
 * two-column grid backed by ArtistGridAdapter, chosen each time from DisplayUtils.getSpanCount.
 * onCreateView inflates once and calls bindViews, and on first inflate initData fetches the
 * AppSettings and MusicService singletons, registers the broadcast receiver and the visibility
 * listener, builds the adapter and starts loadTracks. loadTracks queries songs on an IO coroutine,
 * writes them into AppSettings.musicLibrary and the local tracks list, then rebuilds the adapter
 * on the main thread. Taps, broadcasts and dialog callbacks then feed back into playTrackAt,
 * startRandomPlay or another loadTracks. Nested helpers hold the fragment through WeakReference,
 * and onDestroy undoes the receiver and listener registration.
 */
package app.artists

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.music.adapter.ArtistGridAdapter
import app.music.adapter.TrackAdapter2
import app.music.AdManager
import app.attrs.LetterController
import com.fenvaro.musiclib.fragment.ui.view.LetterView
import com.fenvaro.musiclib.service.MusicService
import com.fenvaro.musiclib.view.dialog.OperatingFragmentDialog
import com.fenvaro.musiclib.view.recycler.views.RecyclerViewBugLayoutManager
import app.data.ArtistGridData
import app.data.MediaListSource
import app.events.VisibilityListener
import app.events.ListenerRegistry as VisibilityRegistry
import app.logging.Logger as DebugLog
import app.model.Music
import app.music.CountFormatter
import app.music.DisplayUtils
import app.music.IntentFactory
import app.music.LevelUtils
import app.music.MusicActions
import app.music.MusicQueries
import app.music.PermissionUtils
import app.music.PlaybackLauncher
import app.operations.MusicOperations
import app.operation.OperationCallback as PlaybackCallback
import app.prefs.PrefsUtil
import resources.AnimRes
import app.resources.AppSettings
import app.resources.DrawableRes
import app.resources.LayoutIds
import app.resources.ViewIds
import app.music.dialog.BaseSheet
import app.music.dialog.MusicOptionsDialog
import ui.dialog.SortDialog
import strings.StringRes
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Collections
import java.util.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Header buttons route through onClick, and VisibilityListener callbacks toggle the list adapter's
 * playing indicator.
 */
class TracksFragment : BaseFragment(), View.OnClickListener, VisibilityListener {
    private var shuffleButton: View? = null
    private var trackCountText: TextView? = null

    /**
     * Kept after the first inflate, so a recreated view reuses the same hierarchy and initData is
     * not repeated.
     */
    private var rootView: View? = null
    private var loadingBar: ProgressBar? = null
    private var addButton: ImageView? = null
    private var sortButton: ImageView? = null
    private var locateButton: ImageView? = null
    /**
     * Created by setupRecyclerView in list mode only, and replaced on every list-mode load.
     */
    private var adapter: TrackAdapter2? = null
    /**
     * Created in initData and rebuilt by each grid-mode loadTracks, which also attaches the
     * TrackItemListener.
     */
    private var gridAdapter: ArtistGridAdapter? = null
    
    /**
     * Set to the AppSettings singleton in initData and null before it, so most methods return
     * early until initData has run with an attached activity.
     */
    private var playerState: AppSettings? = null
    private var musicService: MusicService? = null
    
    /**
     * Main-looper handler that runs the locate-button hide runnable and the delayed reload message
     * 1 sent from onActivityResult.
     */
    private var handler: WeakHandler? = null
    private var hideRunnable: ScrollHideRunnable? = null
    private var contentGroup: androidx.constraintlayout.widget.Group? = null
    private var letterView: LetterView? = null
    private var recyclerView: RecyclerView? = null
    private val tag: String = "TracksFragment"
    
    // 线程安全的集合
    private val tracks: MutableList<Music?> = Collections.synchronizedList(mutableListOf())
    /**
     * Holds the grid adapter's items; loadTracks clears it and refills it from the freshly queried
     * songs before building a new grid adapter.
     */
    private val selectionManager: ArtistGridData = ArtistGridData()
    /**
     * Stays -1 until showMoreDialog opens a menu for a row. After that it is used to scroll back
     * near that row after a reload, and as the index for a refreshMusic broadcast.
     */
    private var lastMorePosition: Int = -1
    /**
     * Receives the five actions registered in registerPlaybackReceiver. Each branch compares the
     * incoming action with a fresh MusicActions lookup, so the filter and this dispatch must use
     * the same action names.
     */
    private val playbackReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // Both the list-view update and the all-lists update show the loading bar and reload
            // everything; loadTracks hides the bar when it finishes.
            if (action == MusicActions.getInstance(AppSettings.getInstance()).updateListViewAction()) {
                loadingBar?.visibility = View.VISIBLE
                loadTracks()
            } else if (action == MusicActions.getInstance(AppSettings.getInstance()).updateMusicAction()) {
                // A track change re-highlights the row at AppSettings.currentIndex and leaves the
                // list contents unchanged.
                val state = playerState
                if (state != null) {
                    startRandomPlay(state.currentIndex)
                }
            } else if (action == MusicActions.getInstance(AppSettings.getInstance()).refreshMusicAction()) {
                // With lastMorePosition still -1, startRandomPlayFrom takes its negative branch
                // and redraws the whole list or grid instead of one row.
                startRandomPlay(lastMorePosition)
            } else if (action == MusicActions.getInstance(AppSettings.getInstance()).updateAllMusicListAction()) {
                loadingBar?.visibility = View.VISIBLE
                loadTracks()
            } else if (action == MusicActions.getInstance(AppSettings.getInstance()).updateMessageAction()) {
                // The layout mode is read off the main thread, then the grid gets
                // setSelectedItem(-1, currentMusic) and the list gets setSelectedPosition(-1),
                // both on the main thread.
                CoroutineScope(Dispatchers.IO).launch {
                    val full = DisplayUtils.getSpanCount(activity)
                    withContext(Dispatchers.Main) {
                        if (full == 1002) {
                            val state = playerState
                            if (state != null) {
                                gridAdapter?.setSelectedItem(-1, state.currentMusic)
                            }
                        } else {
                            adapter?.setSelectedPosition(-1)
                        }
                    }
                }
            }
        }
    }

    /**
     * Needs both an attached activity and playerState, otherwise it does nothing and the loading
     * bar keeps its current visibility.
     */
    private fun loadTracks() {
        val context = activity ?: return
        val state = playerState ?: return
        CoroutineScope(Dispatchers.IO).launch {
            // The query runs on an IO thread together with the layout-mode lookup, so the main
            // thread only applies results.
            val newTracks = MusicQueries.getAllMusic(context) as List<Music>
            val top = DisplayUtils.getSpanCount(context)
            // The shared musicLibrary is replaced from the IO thread before the fragment's own
            // list, so other readers of AppSettings see the new songs first.
            state.musicLibrary.apply { clear(); addAll(newTracks) }
            withContext(Dispatchers.Main) {
                try {
                    // The list is cleared and refilled on the main thread, where adapters read it,
                    // just before they are rebuilt. A failure here is only logged, and the UI below
                    // is still driven by newTracks.
                    tracks.clear()
                    tracks.addAll(newTracks)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // An empty library hides the whole content group; the loading bar sits outside it
                // and is hidden at the end.
                contentGroup?.visibility = if (newTracks.isNotEmpty()) View.VISIBLE else View.GONE
                // The locate button takes the theme tint only when read permission is granted,
                // matching the check in bindViews.
                if (PermissionUtils.hasReadPermission(context)) {
                    locateButton?.colorFilter =
                        PorterDuffColorFilter(AppSettings.getInstance().themeColor, PorterDuff.Mode.SRC_IN)
                }
                val colorStateList = ColorStateList.valueOf(AppSettings.getInstance().themeColor)
                loadingBar?.indeterminateTintList = colorStateList
                loadingBar?.indeterminateTintMode = PorterDuff.Mode.SRC_ATOP
                // The letter index is bound to newTracks, the songs just copied into tracks.
                letterView?.bindList(recyclerView!!, newTracks, "track")
                // The count comes from tracks after the refill. If the refill threw, this shows
                // the old size while the views below use newTracks.
                trackCountText?.text = CountFormatter.formatSongCount(context, tracks.size)
                // List mode builds a fresh TrackAdapter2, then restores the current-track
                // highlight and the play or pause state from the service.
                if (top == 1001) {
                    setupRecyclerView()
                    adapter?.setCurrentTrack(state.currentMusic)
                    // The service may not have existed when initData ran, so it is looked up again
                    // here and reused once found.
                    if (musicService == null) {
                        musicService = MusicService.getInstance()
                    }
                    if (musicService != null) {
                        adapter?.setPlaying(musicService!!.isPlaying)
                    }
                } else {
                    // Grid mode refills the shared item holder. An empty result gets
                    // RecyclerViewBugLayoutManager and a non-empty one a two-column
                    // GridLayoutManager.
                    selectionManager.items.clear()
                    selectionManager.addItems(newTracks)
                    recyclerView?.layoutManager = if (newTracks.isEmpty()) {
                        RecyclerViewBugLayoutManager(context)
                    } else {
                        GridLayoutManager(context, 2)
                    }
                    gridAdapter = ArtistGridAdapter(context, selectionManager, "track", true, false)
                    gridAdapter?.setListener(TrackItemListener(this@TracksFragment))
                    recyclerView?.adapter = gridAdapter
                    // For example, with lastMorePosition 5 and 20 tracks, the grid scrolls to
                    // LevelUtils.getNextStep(5); a position of -1 or 20 and above skips the
                    // scroll.
                    if (lastMorePosition >= 0 && lastMorePosition < tracks.size) {
                        recyclerView?.scrollToPosition(LevelUtils.getNextStep(lastMorePosition))
                    }
                    // Re-selects the playing item with both its index and its Music object after
                    // the new adapter is attached.
                    gridAdapter?.setSelectedItem(state.currentIndex, state.currentMusic)
                }
                // Runs in both modes, so the loading bar shown by the receiver or onActivityResult
                // is always hidden after a successful load.
                loadingBar?.visibility = View.GONE
            }
        }
    }

    /**
     * Only refreshes highlighting for the given index. The layout mode is read on IO and the
     * adapter update is applied on the main thread.
     */
    private fun startRandomPlay(currentSong: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            val full = DisplayUtils.getSpanCount(activity)
            withContext(Dispatchers.Main) {
                startRandomPlayFrom(currentSong, full)
            }
        }
    }

    /**
     * Four cases. A non-negative position in grid mode moves the grid selection, and in list mode
     * redraws that row and resets the current track. A negative position in grid mode redraws the
     * whole grid, and in list mode calls refreshItem with the negative value and then
     * notifyDataSetChanged.
     */
    private fun startRandomPlayFrom(position: Int, mode: Int) {
        if (position >= 0) {
            val state = playerState ?: return
            if (mode == 1002) {
                gridAdapter?.setSelectedItem(position, state.currentMusic)
            } else {
                adapter?.refreshItem(position)
                adapter?.setCurrentTrack(state.currentMusic)
            }
        } else if (mode == 1002) {
            gridAdapter?.notifyDataSetChanged()
        } else {
            DebugLog.log("")
            adapter?.refreshItem(position)
            adapter?.notifyDataSetChanged()
        }
    }

    // 查找当前播放的歌曲位置
    private fun findCurrentPosition(): Int {
        val state = playerState ?: return 0
        val currentMusic = state.currentMusic
        if (currentMusic != null) {
            for (i in 0 until tracks.size) {
                val item = tracks[i]
                if (item != null && item.musicId == currentMusic.musicId) {
                    return i
                }
            }
        }
        return 0
    }

    // 播放歌曲
    private fun playTrackAt(position: Int, isCurrentTrack: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            val activity: FragmentActivity? = activity
            val state = playerState ?: return@launch
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                return@launch
            }
            if (MusicService.getInstance() == null) {
                return@launch
            }
            val playing = MusicService.getInstance().isPlaying
            // Counts as a repeat only when the tapped song is already current and the service
            // reports that it is playing.
            val repeat = isCurrentTrack && playing
            // The position is written into shared settings before any broadcast, since the
            // receiving side reads currentIndex from AppSettings rather than from the intent.
            state.currentIndex = position
            val autoPlay = PrefsUtil.get(activity, "key_auto_to_play", false) as Boolean
            // The play broadcast is skipped only when auto-to-play is on and the tap is a repeat.
            // With the preference off every tap sends play, and with it on a tap on the playing
            // song only opens the player.
            if (!autoPlay || !repeat) {
                activity.sendBroadcast(
                    IntentFactory.createActionIntent(
                        activity,
                        MusicActions.getInstance(AppSettings.getInstance()).playAction()
                    )
                )
            }
            // With auto-to-play on, a show-player broadcast is sent and the player activity is
            // started on the main thread with tab_position 0.
            if (autoPlay) {
                activity.sendBroadcast(
                    IntentFactory.createActionIntent(
                        activity,
                        MusicActions.getInstance(AppSettings.getInstance()).showPlayerAction()
                    )
                )
                withContext(Dispatchers.Main) {
                    val intent = IntentFactory.createIntent(activity, AppSettings.getInstance().playActivity)
                    intent.putExtra("tab_position", 0)
                    activity.startActivity(intent)
                    // The enter animation depends on write permission: player_enter with no exit
                    // animation, or the page enter and exit pair otherwise.
                    if (PermissionUtils.hasWritePermission(activity)) {
                        activity.overridePendingTransition(AnimRes.player_enter, 0)
                    } else {
                        activity.overridePendingTransition(AnimRes.page_enter, AnimRes.page_exit)
                    }
                }
            }
        }
    }
    /**
     * The dialog is built only after AdManager reports completion. An empty library shows a
     * no-music toast instead, and the add button passes -1 as the click position.
     */
    private fun showOperatingDialog(position: Int) {
        if (tracks.size > 0) {
            AdManager.showAdThenRun(activity, object : AdManager.AdCallback {
                override fun onComplete() {
                    val dialog = OperatingFragmentDialog()
                    val tx: FragmentTransaction = childFragmentManager.beginTransaction()
                    tx.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    // The dialog receives a MediaListSource wrapping tracks, and every item with
                    // isSelected set is cleared first so the dialog opens with no preselection.
                    val src = MediaListSource()
                    src.setList(tracks)
                    for (itm in src.list as List<Music>) {
                        if (itm.isSelected) {
                            itm.setSelected(false)
                        }
                    }
                    val type = "track"
                    dialog.setMusicList(src, type, false)
                    dialog.setCallback(OperatingListener())
                    val bu = Bundle()
                    // The arguments pass a false deleteOperating flag and the clicked position, -1
                    // when opened from the add button.
                    bu.putBoolean("deleteOperating", false)
                    bu.putInt("clickPosition", position)
                    dialog.arguments = bu
                    dialog.show(childFragmentManager, "OperatingFragmentDialog")
                }
            })
        } else {
            val context = activity
            if (context != null) {
                Toast.makeText(context, context.resources.getText(StringRes.no_music), Toast.LENGTH_SHORT).show()
            }
        }
    }

    // 初始化数据
    private fun initData() {
        if (activity == null) {
            return
        }
        playerState = AppSettings.getInstance()
        musicService = MusicService.getInstance()
        handler = WeakHandler(this)
        hideRunnable = ScrollHideRunnable(this)
        // Paired with removeListener in onDestroy; the registry calls onVisibilityChanged while
        // registered.
        VisibilityRegistry.getInstance().addListener(this)
        registerPlaybackReceiver()

        // The layout mode is read on IO, and all view setup below happens on the main thread
        // before the first loadTracks.
        CoroutineScope(Dispatchers.IO).launch {
            val full = DisplayUtils.getSpanCount(activity)
            withContext(Dispatchers.Main) {
                recyclerView?.setHasFixedSize(true)
                // 1001 为列表模式，其余为网格模式
                if (full == 1001) {
                    setupRecyclerView()
                } else {
                    // The grid adapter built here has no click listener; loadTracks replaces it
                    // with one that has TrackItemListener attached.
                    recyclerView?.layoutManager = GridLayoutManager(activity, 2)
                    gridAdapter = ArtistGridAdapter(activity, selectionManager, "track", true, false)
                    recyclerView?.adapter = gridAdapter
                }
                // Shown until loadTracks finishes, which covers the initial query.
                loadingBar?.visibility = View.VISIBLE
                recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        letterView?.onListScrollStateChanged(newState)
                        val runnable = hideRunnable
                        if (runnable != null) {
                            // When scrolling stops, any pending hide is cancelled and a new one is
                            // posted for 2000 ms later. When a drag starts, the pending hide is
                            // cancelled and the locate button reappears unless the list is empty.
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                handler?.removeCallbacks(runnable)
                                handler?.postDelayed(runnable, 2000)
                            } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                                handler?.removeCallbacks(runnable)
                                if (locateButton?.visibility == View.GONE) {
                                    if (tracks.isEmpty()) {
                                        // Returns from onScrollStateChanged only, so with no
                                        // tracks the locate button stays hidden during drags.
                                        return
                                    }
                                    locateButton?.visibility = View.VISIBLE
                                }
                            }
                        }
                    }

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // Keeps the letter index in step with the first visible rows of tracks
                        // during every scroll.
                        letterView?.onListScrolled(recyclerView, tracks as List<Any>, "track")
                    }
                })
                // Picking a letter jumps the list through LetterView using tracks, and starting a
                // new selection releases the previous letter.
                letterView?.setOnLetterCallback(object : LetterController.LetterSelectionListener {
                    override fun onLetterSelected(letter: Char) {
                        letterView?.selectLetter(letter, recyclerView, tracks as List<Any>, "track")
                    }

                    override fun onSelectionStarted() {
                        letterView?.releaseLetter()
                    }
                })
                // First load; it rebuilds the adapter chosen above and hides the loading bar.
                loadTracks()
            }
        }
    }

    // 注册播放接收器
    private fun registerPlaybackReceiver() {
        val activity = activity
        if (activity != null) {
            val intentFilter = IntentFilter()
            intentFilter.addAction(
                MusicActions.getInstance(AppSettings.getInstance()).updateListViewAction()
            )
            intentFilter.addAction(
                MusicActions.getInstance(AppSettings.getInstance()).refreshMusicAction()
            )
            intentFilter.addAction(
                MusicActions.getInstance(AppSettings.getInstance()).updateAllMusicListAction()
            )
            intentFilter.addAction(
                MusicActions.getInstance(AppSettings.getInstance()).updateMusicAction()
            )
            intentFilter.addAction(
                MusicActions.getInstance(AppSettings.getInstance()).updateMessageAction()
            )
            if (Build.VERSION.SDK_INT >= 33) {
                getActivity()?.let {
                    it.registerReceiver(
                        playbackReceiver,
                        intentFilter,
                        Context.RECEIVER_EXPORTED
                    )
                }
            } else {
                activity.registerReceiver(playbackReceiver, intentFilter)
            }
        }
    }

    // 设置RecyclerView
    private fun setupRecyclerView() {
        recyclerView?.layoutManager = RecyclerViewBugLayoutManager(activity)
        adapter = TrackAdapter2(activity, tracks).apply {
            setTrackClickListener(TrackClickListener())
        }
        recyclerView?.adapter = adapter
        // Restores scroll only when lastMorePosition is below the last index; for example 19 with
        // 20 tracks does not scroll.
        if (lastMorePosition >= 0 && lastMorePosition < tracks.size - 1) {
            recyclerView?.scrollToPosition(LevelUtils.getNextStep(lastMorePosition))
        }
    }

    // 设置点击监听器
    private fun bindViews(view: View?) {
        letterView = view?.findViewById<LetterView>(ViewIds.letter_view)
        contentGroup = view?.findViewById<Group>(ViewIds.content_group)
        recyclerView = view?.findViewById<RecyclerView>(ViewIds.page_recycler)
        shuffleButton = view?.findViewById<View>(ViewIds.shuffle_view)
        trackCountText = view?.findViewById<TextView>(ViewIds.tracks_count)
        loadingBar = view?.findViewById<ProgressBar>(ViewIds.loading_view)
        addButton = view?.findViewById<ImageView>(ViewIds.add)
        sortButton = view?.findViewById<ImageView>(ViewIds.sort)
        locateButton = view?.findViewById<ImageView>(ViewIds.locate)
        
        // The loading bar is tinted with the theme color here and again in loadTracks.
        val colorStateList = ColorStateList.valueOf(AppSettings.getInstance().themeColor)
        loadingBar?.indeterminateTintList = colorStateList
        loadingBar?.indeterminateTintMode = PorterDuff.Mode.SRC_ATOP
        
        shuffleButton?.setOnClickListener(this)
        addButton?.setOnClickListener(this)
        sortButton?.setOnClickListener(this)
        locateButton?.setOnClickListener(this)
        locateButton?.setImageResource(AppSettings.getInstance().locateIcon)
        
        // The locate background and tint are applied only with read permission; otherwise the icon
        // keeps its untinted look.
        if (PermissionUtils.hasReadPermission(activity)) {
            locateButton?.setBackgroundResource(DrawableRes.locate_background)
            locateButton?.colorFilter =
                PorterDuffColorFilter(AppSettings.getInstance().themeColor, PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * Ignores out-of-range positions and opens nothing while a sheet tagged AbstractMoreDialog is
     * still attached, so repeated taps do not stack menus.
     */
    private fun showMoreDialog(position: Int) {
        if (position < tracks.size && position >= 0) {
            val dialog = childFragmentManager
                .findFragmentByTag("AbstractMoreDialog") as BaseSheet?
            if (dialog == null) {
                val transaction = childFragmentManager
                    .beginTransaction()
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                val moreDialog = MusicOptionsDialog()
                // The sheet is shown first, then it gets the listener and the song at the given
                // position.
                moreDialog.show(transaction, "AbstractMoreDialog")
                moreDialog.setListener(MoreMenuListener())
                moreDialog.onItemSelected(tracks[position]!!)
                // Recorded only when a menu actually opens; the refresh broadcast sent after a
                // rename or delete uses this index.
                lastMorePosition = position
            }
        }
    }

    /**
     * Every result goes to MusicOperations first. Only request 104 with result 101 and a true
     * hasCut extra also shows the loading bar and posts message 1 after 500 ms, which WeakHandler
     * turns into loadTracks.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val activity: FragmentActivity? = activity
        if (activity != null) {
            MusicOperations.handleActivityResult(activity, requestCode, resultCode, data)
        }
        if (resultCode == 101 && requestCode == 104 && data != null) {
            val bundle = data.extras
            if (bundle != null && bundle.getBoolean("hasCut")) {
                loadingBar?.visibility = View.VISIBLE
                handler?.sendEmptyMessageDelayed(1, 500)
            }
        }
    }

    // 点击事件处理
    override fun onClick(v: View) {
        // Dispatches on the clicked view id among the shuffle, add, sort and locate buttons.
        val viewId = v.id
        if (viewId == ViewIds.shuffle_view) {
            val context = activity
            if (context != null) {
                val state = playerState
                if (state != null) {
                    // An empty library only shows a toast and leaves the play mode and queue
                    // untouched.
                    if (tracks.size == 0) {
                        Toast.makeText(
                            context, context.resources
                                .getText(StringRes.no_music),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        // Play mode is forced to 4 and the queue is created if missing before
                        // updatePlayingList copies the current tracks into it.
                        if (state.playMode != 4) {
                            state.playMode = 4
                        }
                        if (state.playQueue == null) {
                            state.playQueue = ArrayList()
                        }
                        state.updatePlayingList(tracks)
                        // If the service exists and is paused, play is sent with the existing
                        // currentIndex. Otherwise, including when musicService is null, a random
                        // index is chosen, for example nextInt(30) giving 0 to 29 for a 30-song
                        // queue, and then the row is highlighted.
                        if (musicService != null && !musicService!!.isPlaying) {
                            context.sendBroadcast(
                                IntentFactory.createActionIntent(
                                    context,
                                    MusicActions.getInstance(AppSettings.getInstance()).playAction()
                                )
                            )
                        } else if (state.playQueue.size > 0) {
                            state.currentIndex = Random().nextInt(state.playQueue.size)
                            context.sendBroadcast(
                                IntentFactory.createActionIntent(
                                    context,
                                    MusicActions.getInstance(AppSettings.getInstance()).playAction()
                                )
                            )
                            startRandomPlay(state.currentIndex)
                        }
                        // Shown whenever tracks is non-empty, even if neither branch above sent a
                        // play broadcast.
                        Toast.makeText(
                            context, context.resources
                                .getText(StringRes.random_play_on),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        } else if (viewId == ViewIds.add) {
            // -1 tells the operating dialog that no row was clicked.
            showOperatingDialog(-1)
        } else if (viewId == ViewIds.sort) {
            // Opens the sort sheet for the track type; sort changes come back through the receiver
            // actions, which reload the list.
            val sortDialog = SortDialog.newInstance("track")
            sortDialog.show(
                childFragmentManager, "SortFragmentDialog"
            )
        } else if (viewId == ViewIds.locate) {
            // The position search runs on Dispatchers.Default and the scroll runs on the main
            // thread.
            CoroutineScope(Dispatchers.Default).launch {
                val pos = findCurrentPosition()
                withContext(Dispatchers.Main) {
                    recyclerView?.scrollToPosition(
                        LevelUtils.getNextStep(pos)
                    )
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The inflated view is kept across view recreation, so bindViews runs again on the same
        // views each time, while initData runs only when the view is first inflated.
        val firstInflate = rootView == null
        if (firstInflate) {
            rootView = inflater.inflate(LayoutIds.fragment_tracks, container, false)
        }
        bindViews(rootView)
        if (firstInflate) {
            initData()
        }
        return rootView
    }

    /**
     * Unregistering is wrapped because unregisterReceiver throws IllegalArgumentException for a
     * receiver that was never registered, as happens when initData returned early.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            val context = activity
            context?.unregisterReceiver(playbackReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        VisibilityRegistry.getInstance().removeListener(this)
    }

    /**
     * Each time the fragment becomes visible it restores the play highlight. It then runs
     * loadTracks only when AppSettings.needRefresh is set, clearing the flag first so one request
     * causes one reload.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            CoroutineScope(Dispatchers.IO).launch {
                val context = activity ?: return@launch
                val state = playerState ?: return@launch
                val full = DisplayUtils.getSpanCount(context)
                withContext(Dispatchers.Main) {
                    if (full == 1002) {
                        gridAdapter?.setSelectedItem(state.currentIndex, state.currentMusic)
                    } else {
                        adapter?.setCurrentTrack(state.currentMusic)
                        if (musicService != null) {
                            adapter?.setPlaying(musicService!!.isPlaying)
                        }
                    }
                    if (state.needRefresh) {
                        state.needRefresh = false
                        loadTracks()
                    }
                }
            }
        }
    }

    /**
     * The adapter is left alone while RecyclerView is computing layout, because adapter change
     * notifications are not allowed at that point; the update is then dropped rather than retried.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        CoroutineScope(Dispatchers.Main).launch {
            if (recyclerView != null && !(recyclerView!!.isComputingLayout)) {
                adapter?.setPlaying(visible)
            }
        }
    }

    /**
     * Posted with a delay by the scroll listener; the weak reference lets a pending hide run after
     * the fragment is gone without keeping it in memory.
     */
    private class ScrollHideRunnable(fragment: TracksFragment?) : Runnable {

        private val fragment: WeakReference<TracksFragment?> =
            WeakReference<TracksFragment?>(fragment)

        override fun run() {
            val tracksFragment = fragment.get()
            if (tracksFragment != null) {
                tracksFragment.locateButton?.visibility = View.GONE
            }
        }
    }

    /**
     * Grid-mode item callbacks; each looks the fragment up through the weak reference and does
     * nothing once it has been collected.
     */
    private class TrackItemListener(tracksFragment: TracksFragment) :
        ArtistGridAdapter.FolderGridListener {
        private val fragmentRef: WeakReference<TracksFragment?> =
            WeakReference<TracksFragment?>(tracksFragment)

        override fun onItemClick(position: Int) {
            val tracksFragment = fragmentRef.get()
            if (tracksFragment != null) {
                val state = tracksFragment.playerState
                if (state != null && tracksFragment.activity != null) {
                    var currentTrackId: Long = -1
                    val currentMusic = state.currentMusic
                    if (currentMusic != null) {
                        currentTrackId = currentMusic.musicId
                    }
                    var clicked: Long? = null
                    // Reads tracks directly at the adapter position, with no bounds check of its
                    // own.
                    val item = tracksFragment.tracks[position]
                    if (item != null) {
                        clicked = item.musicId
                    }
                    // For example, currently playing id 42 and clicked id 42 give true; a missing
                    // current song keeps -1 and never matches.
                    val isCurrent = clicked != null && (currentTrackId == clicked)
                    state.updatePlayingList(
                        tracksFragment.tracks
                    )
                    // Highlights the tapped grid item before playback starts, guarded by the grid
                    // item count.
                    if (position < tracksFragment.selectionManager.items.size) {
                        tracksFragment.gridAdapter?.setSelectedItem(
                            position, tracksFragment.selectionManager.items[position] as Music?
                        )
                    }
                    tracksFragment.playTrackAt(position, isCurrent)
                }
            }
        }

        /**
         * The item's action button opens the more-options sheet and a long press opens the
         * operating dialog, the same as in list mode.
         */
        override fun onItemActionClick(view: View, position: Int) {
            val tracksFragment = fragmentRef.get()
            tracksFragment?.showMoreDialog(position)
        }

        override fun onItemLongClick(position: Int) {
            val tracksFragment = fragmentRef.get()
            tracksFragment?.showOperatingDialog(position)
        }

        override fun onHeaderActionClick() {
        }
    }

    /**
     * Sheet callbacks forward to MusicOperations or PlaybackLauncher. A successful result sends
     * refreshMusic, which this fragment's receiver handles with startRandomPlay(lastMorePosition).
     */
    inner class MoreMenuListener : BaseSheet.Listener {

        override fun onClose() {
        }

        override fun onItemClick(view: View?, song: Music?) {
        }

        /**
         * Calls MusicOperations.renameMusic with the song's id, 0 and its title; only a true
         * result triggers the refresh broadcast.
         */
        override fun onPlay(song: Music?) {
            val activity: Activity? = this@TracksFragment.activity
            if (activity != null) {
                if (song != null) {
                    MusicOperations.renameMusic(
                        this@TracksFragment,
                        song.musicId,
                        0,
                        song.title,
                        object : PlaybackCallback {
                            override fun onResult(result: Boolean, id: Long, path: String?, type: Int, action: Int) {
                                if (result) {
                                    activity.sendBroadcast(
                                        IntentFactory.createActionIntent(
                                            activity, MusicActions.getInstance(AppSettings.getInstance()).refreshMusicAction()
                                        )
                                    )
                                }
                            }
                        }
                    )
                }
            }
        }

        /**
         * Calls MusicOperations.deleteMusic with the song's id and two zero arguments,
         * broadcasting refresh only on success.
         */
        override fun onAddToPlaylist(song: Music?) {
            val activity: Activity? = this@TracksFragment.activity
            if (activity != null) {
                if (song != null) {
                    MusicOperations.deleteMusic(
                        this@TracksFragment,
                        song.musicId,
                        0,
                        0,
                        object : PlaybackCallback {
                            override fun onResult(result: Boolean, id: Long, path: String?, type: Int, action: Int) {
                                if (result) {
                                    activity.sendBroadcast(
                                        IntentFactory.createActionIntent(
                                            activity, MusicActions.getInstance(AppSettings.getInstance()).refreshMusicAction()
                                        )
                                    )
                                }
                            }
                        }
                    )
                }
            }
        }

        /**
         * Hands the song to PlaybackLauncher when both the activity and the song are present.
         */
        override fun onRemoveFromPlaylist(song: Music?) {
            val activity: Activity? = this@TracksFragment.activity
            if (activity != null && song != null) {
                PlaybackLauncher.launchPlayback(activity, song)
            }
        }
    }

    /**
     * onOperatingChanged patches the list adapter in place, and only in list mode (1001). Removals
     * and playlist updates trigger a full loadTracks, and a replaced list is ignored.
     */
    inner class OperatingListener : OperatingFragmentDialog.OperatingCallback {

        override fun onOperatingChanged(adds: MutableList<Any?>?) {
            CoroutineScope(Dispatchers.IO).launch {
                val activity = this@TracksFragment.activity
                val state = playerState
                if (activity == null || state == null) {
                    return@launch
                }
                val full = DisplayUtils.getSpanCount(activity)
                withContext(Dispatchers.Main) {
                    if (full == 1001) {
                        // The added items are cast to Music and passed along with the current song
                        // so the adapter can keep its highlight.
                        adapter?.updateTracks(
                            adds as MutableList<Music?>?, state.currentMusic
                        )
                    }
                }
            }
        }

        override fun onItemsRemoved(dels: MutableList<Any?>?) {
            loadTracks()
        }

        override fun onPlaylistUpdated(adds: MutableList<Any?>?) {
            loadTracks()
        }

        override fun onListReplaced(newMusics: MutableList<Any?>?) {
        }
    }

    /**
     * List-mode row callbacks; unlike the grid listener, onItemClick bounds-checks the position
     * before reading tracks.
     */
    inner class TrackClickListener : TrackAdapter2.TrackClickListener {

        override fun onItemClick(position: Int) {
            val state = playerState
            if (state != null) {
                if (activity != null && position < tracks.size && position >= 0) {
                    var currentTrackId: Long = -1
                    val currentMusic = state.currentMusic
                    if (currentMusic != null) {
                        currentTrackId = currentMusic.musicId
                    }
                    var clicked: Long? = null
                    val item = tracks[position]
                    if (item != null) {
                        clicked = item.musicId
                    }
                    val isCurrent = clicked != null && (currentTrackId == clicked)
                    // The queue is replaced with the full track list before playTrackAt writes the
                    // position, so currentIndex matches this list.
                    state.updatePlayingList(tracks)
                    // The row is selected on the main thread at once, while playTrackAt continues
                    // on IO.
                    adapter?.setSelectedPosition(position)
                    playTrackAt(position, isCurrent)
                }
            }
        }

        override fun onItemMenuClick(view: View, position: Int) {
            showMoreDialog(position)
        }

        override fun onItemLongClick(position: Int) {
            showOperatingDialog(position)
        }
    }

    /**
     * Runs on the main looper and handles only message 1, reloading while the fragment is still
     * reachable. Runnables posted with postDelayed run directly and never reach handleMessage.
     */
    private class WeakHandler(tracksFragment: TracksFragment?) :
        Handler(Looper.getMainLooper()) {
        private val fragmentRef: WeakReference<TracksFragment?> =
            WeakReference<TracksFragment?>(tracksFragment)

        override fun handleMessage(message: Message) {
            super.handleMessage(message)
            val tracksFragment = fragmentRef.get()
            if (message.what == 1 && tracksFragment != null) {
                tracksFragment.loadTracks()
            }
        }
    }
}
