/*
 * A dialog pinned to the bottom of the screen lets the user pick a playlist to receive a prepared
 * set of songs. Callers pass songs through addSongs and a listener through setCallback before the
 * pick. onViewCreated builds the list adapter over the shared playlists list and starts
 * loadPlaylists. That method reads playlists off the main thread, reorders them, and hands them to
 * the adapter on the main thread. A row click goes through onAlbumClick to onPlaylistSelected,
 * which adds the songs, shows a toast, sends refresh broadcasts, notifies the callback and
 * dismisses, and dismissal reports onHidden.
 */
package app.homemore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.resources.AppSettings
import app.resources.StringIds
import app.model.Music
import app.model.Playlist
import app.music.adapter.AlbumAdapter2 as PlaylistAdapter
import app.music.AppUtils
import app.music.IntentFactory
import app.music.MusicActions
import app.music.PermissionUtils
import app.music.PlaylistUtils
import app.music.ViewModeHelper
import app.ui.binding2.HeaderBinding
import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import audioplayer.musicplayer.bassboost.R

class AddToPlaylistDialog : DialogFragment(), PlaylistAdapter.OnAlbumClickListener {
    private var callback: Callback? = null
    private var adapter: PlaylistAdapter? = null
    private lateinit var binding: HeaderBinding
    /**
     * The adapter is built over this same list instance, so it is only mutated on the main thread
     * inside loadPlaylists and then followed by updateAlbums.
     */
    private val playlists: MutableList<Playlist> = ArrayList()
    /**
     * Filled only by addSongs, which appends without removing duplicates; every selection adds the
     * whole list.
     */
    private var songs: MutableList<Music> = ArrayList()

    companion object

    /**
     * onHidden fires on any dismissal, onSongsAdded only after a successful add, and onReset from
     * onPlaylistsCleared.
     */
    interface Callback {
        fun onHidden()
        fun onSongsAdded()
        fun onReset()
    }

    private fun loadPlaylists() {
        CoroutineScope(Dispatchers.Default).launch {
            // The activity is read once at the start; if the fragment is detached or storage
            // permission is missing, nothing loads and the list stays empty.
            val activity = activity ?: return@launch
            if (AppUtils.hasStoragePermission(activity)) {
                val result: MutableList<Playlist> =
                    PlaylistUtils.instance.getPlaylistsOrderedById(activity) as MutableList<Playlist>
                // Move the Favorites playlist to the front
                var i = 0
                val size = result.size
                while (i < size) {
                    val temp = result[i]
                    if ("Favorites" == temp.name) {
                        result.removeAt(i)
                        result.add(0, temp)
                        break
                    }
                    i++
                }
                // This entry carries only a name and is inserted at index 0, which shifts a
                // leading Favorites playlist to index 1.
                val playlist = Playlist()
                playlist.name = activity.getString(R.string.i)
                result.add(0, playlist)
                // Back on the main thread before touching the list the adapter reads.
                withContext(Dispatchers.Main) {
                    playlists.addAll(result)
                    adapter?.updateAlbums(playlists, null)
                }
            }
        }
    }

    /**
     * The callback is told first, then the dialog is dismissed only while its activity is alive;
     * exceptions from dismiss are printed, not rethrown.
     */
    fun onPlaylistsCleared() {
        callback?.onReset()
        val activity: Activity? = activity
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return
        }
        try {
            dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onAlbumClick(i: Int) {
        // An out-of-range position yields an empty name and id 0, but onPlaylistSelected re-checks
        // the position itself.
        val playlist = playlists.getOrNull(i)
        onPlaylistSelected(i, playlist?.name ?: "", playlist?.id ?: 0L)
    }

    fun onPlaylistSelected(pos: Int, playlistName: String, id: Long) {
        val activity = activity ?: return
        if (pos >= 0 && pos < playlists.size) {
            // The target id comes from playlists[pos], not from the id argument.
            val playlistId = playlists[pos].id
            // For a single song already present, the user is told so and the dialog closes without
            // adding anything.
            if (songs.size == 1 && PlaylistUtils.instance.containsMusic(context, playlistId, songs[0].musicId)) {
                Toast.makeText(
                    activity,
                    getString(StringIds.PLAYLIST_ALREADY_CONTAINS),
                    Toast.LENGTH_SHORT
                ).show()
                dismiss()
                return
            }
            val musicIdList: LongArray? = AppUtils.toIdArray(songs)
            val iSuccess =
                PlaylistUtils.instance.addMusicIdsToPlaylist(activity, musicIdList!!, playlistId)
            if (iSuccess) {
                Toast.makeText(this.activity, getString(R.string.b), Toast.LENGTH_SHORT).show()
                activity.sendBroadcast(
                    IntentFactory.createActionIntent(
                        activity,
                        MusicActions.getInstance(activity).refreshFavoriteAction()
                    )
                )
                // Index 1 is where Favorites lands after loadPlaylists, so only that pick also
                // updates the favourites list and the widget list.
                if (pos == 1) {
                    activity.sendBroadcast(
                        IntentFactory.createActionIntent(
                            activity,
                            MusicActions.getInstance(AppSettings.getInstance())
                                .updateFavoriteListAction()
                        )
                    )
                    activity.sendBroadcast(
                        IntentFactory.createActionIntent(
                            activity,
                            MusicActions.getInstance(AppSettings.getInstance())
                                .updateWidgetListViewAction()
                        )
                    )
                }
                activity.sendBroadcast(
                    IntentFactory.createActionIntent(
                        activity,
                        MusicActions.getInstance(AppSettings.getInstance()).updatePlaylistAction()
                    )
                )
                callback?.onSongsAdded()
            } else {
                Toast.makeText(activity, getString(R.string.v), Toast.LENGTH_SHORT).show()
            }
        }
        // Reached on success, on failure and on an out-of-range position alike, so the dialog
        // closes in every path while the activity is alive.
        if (!activity.isFinishing && !activity.isDestroyed) {
            dismiss()
        }
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    /**
     * Must run before the user picks a playlist, since onPlaylistSelected reads songs at that
     * moment.
     */
    fun addSongs(musicList: List<Music>) {
        songs.addAll(musicList)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = HeaderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        callback?.onHidden()
    }

    /**
     * Window styling is reapplied on every start: transparent background, bottom gravity, full
     * width and content height.
     */
    override fun onStart() {
        super.onStart()
        val dialog: Dialog = dialog!!
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(0))
        window.attributes.windowAnimations = ViewModeHelper.getColumnCount()
        val metrics = DisplayMetrics()
        activity?.let { it ->
            it.windowManager?.let { wm ->
                wm.defaultDisplay?.let { display ->
                    display.getMetrics(metrics)
                }
            }
        }
        val lp = window.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        if (PermissionUtils.hasWritePermission(context)) {
            // verticalMargin is a fraction of the screen height, so 0.08 lifts the dialog by 8% of
            // the screen above the bottom edge.
            lp.verticalMargin = 0.08f
        }
        // Assigning the attributes back is what makes the window apply the changed layout.
        window.attributes = lp
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        adapter = PlaylistAdapter(activity, playlists)
        binding.recyclerView.adapter = adapter
        adapter?.setOnAlbumClickListener(this)
        // Loading starts only after the adapter exists, so the main-thread updateAlbums call has
        // an adapter to refresh.
        loadPlaylists()
        AppSettings.getInstance().applyBackground(context, binding.iconView)
    }
}
