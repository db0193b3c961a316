/*
 * Backs a song options sheet whose actions work on one selected song and on the shared AppSettings
 * queue lists (playList, musicList, musicLibrary), and report changes by broadcasting action
 * intents built by IntentFactory. onCreate has to run first: it creates the main-looper handler
 * and caches AppSettings in playerManager, and the queue and delete actions return without effect
 * while playerManager is null. song is set only through onItemSelected, and most actions return or
 * just dismiss when it is null. Deletion goes from confirmDeleteSong through a companion helper
 * into performSongDeletion, whose callback updates the lists, currentIndex and the service
 * position before dismissing. Secondary dialogs report back through WeakDialogListener or
 * callbacks, which close this sheet only while the host activity is neither finishing nor
 * destroyed.
 */
package app.music.dialog

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Window
import android.widget.Toast
import androidx.fragment.app.FragmentTransaction
import app.model.Music
import app.music.AppUtils
import app.music.IntentFactory
import app.music.MusicActions
import app.music.MusicDeleter
import app.music.MusicPlayerBridge
import app.music.MusicTagEditor
import app.music.MusicUriHelper
import app.music.PermissionUtils
import app.music.PlaylistUtils
import app.resources.AppSettings
import com.fenvaro.musiclib.service.MusicService
import com.fenvaro.musiclib.view.dialog.AddPlaylistDialog
import com.fenvaro.musiclib.view.dialog.ConfirmDialog2
import com.fenvaro.musiclib.view.dialog.DetailDialog
import com.fenvaro.musiclib.view.dialog.SongInfoDialog
import app.logging.Logger
import strings.StringRes
import media.delete.MusicDeleteHelper
import res.AppResourceIds
import java.lang.ref.WeakReference

/**
 * Holds state that callers set before the actions run: song through onItemSelected, position for
 * deleteFromPlaylist, and sourceTag, which picks the favourites path there.
 */
abstract class MoreDialogFragment : BaseSheet() {

    /**
     * Bound to the main looper, so handleMessage and the dismiss it calls run on the UI thread
     * wherever the message is posted from; addToPlaylist posts what=1 with a 500 ms delay.
     */
    class MoreDialogHandler(
        moreFragmentDialog: MoreDialogFragment
    ) : Handler(Looper.getMainLooper()) {
        /**
         * Weak so a pending delayed message does not keep a closed fragment reachable; once the
         * reference is cleared, handleMessage returns without doing anything.
         */
        private val fragmentRef = WeakReference(moreFragmentDialog)

        // Message 1 notifies the listener and closes the dialog
        override fun handleMessage(message: Message) {
            super.handleMessage(message)
            // The cast assumes the fragment is a MusicOptionsDialog. Any other subclass would
            // fail this cast.
            val dialogFragment = fragmentRef.get() as MusicOptionsDialog? ?: return
            // Any other message code is ignored.
            if (message.what == 1) {
                // An IllegalStateException from the listener or from dismiss is caught and
                // printed, so it does not propagate into the looper.
                try {
                    dialogFragment.listener?.onItemClick(null, dialogFragment.song)
                    // Comparing with false means a null activity also skips the dismiss, just like
                    // a finishing or destroyed one.
                    if (dialogFragment.activity?.isFinishing == false && dialogFragment.activity?.isDestroyed == false) {
                        dialogFragment.dismiss()
                    }
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Cached in onCreate; before that it is null, which makes removeFromQueue, addToPlaylist,
     * performSongDeletion and removeSongFromAllLists do nothing.
     */
    private var playerManager: AppSettings? = null

    /**
     * The setter is private and only onItemSelected writes it, so other classes can read the song
     * but not replace it.
     */
    var song: Music? = null
        private set

    /**
     * Passed on to PlaylistUtils.addMusicIdsIfNew in deleteFromPlaylist, which returns at once
     * while this is 0.
     */
    var position: Long = 0

    /**
     * Compared with "favorite_music" in deleteFromPlaylist to decide whether lists are reloaded
     * and the widget and favourites refreshes are broadcast.
     */
    var sourceTag: String? = null

    var fromQueue: Boolean = false

    /**
     * Created in onCreate; while it is null, the delayed close that addToPlaylist requests is
     * never sent.
     */
    private var handler: MoreDialogHandler? = null

    /**
     * Passes a one-element list holding song, which may be null, to removeSongs, then broadcasts a
     * list-view update and shows the addedToQueue string. Those steps need a non-null playList,
     * but the dismiss below runs either way while the activity is alive.
     */
    open fun removeFromQueue() {
        activity?.let { currentActivity ->
            playerManager?.apply {
                val queueList = playList
                if (queueList != null) {
                    val trackList = ArrayList<Music?>()
                    trackList.add(song)
                    removeSongs(trackList)
                    currentActivity.sendBroadcast(
                        IntentFactory.createActionIntent(
                            currentActivity,
                            MusicActions.getInstance(AppSettings.getInstance()).updateListViewAction()
                        )
                    )
                    Toast.makeText(currentActivity, currentActivity.resources.getString(StringRes.addedToQueue), Toast.LENGTH_SHORT).show()
                }
                if (!currentActivity.isFinishing && !currentActivity.isDestroyed) {
                    dismiss()
                }
            }
        }
    }

    /**
     * Inserts a copy of song into the shared queue, mirrors the queue into musicList, saves it and
     * broadcasts a list-view update. Whenever activity and playerManager are set, it then posts
     * message 1, even when song or playList is null, so MoreDialogHandler notifies the listener
     * and dismisses 500 ms later.
     */
    open fun addToPlaylist() {
        activity?.let { currentActivity ->
            playerManager?.apply {
                val selectedSong = song
                if (selectedSong != null) {
                    val queue = playList
                    if (queue != null) {
                        // An empty queue inserts at 0. Otherwise the song goes right after the
                        // playing track, so with currentIndex 3 it lands at 4. If that index is
                        // past the end, the song is appended instead.
                        val insertPosition =
                            if (queue.size == 0) 0 else currentIndex + 1
                        // An exception while inserting, saving or broadcasting is logged and
                        // printed; the toast is then skipped, but the delayed close below is still
                        // posted.
                        try {
                            if (insertPosition <= playList.size) {
                                playList.add(insertPosition, AppUtils.copyMusic(selectedSong))
                            } else {
                                playList.add(AppUtils.copyMusic(selectedSong))
                            }
                            // Rebuilt from playList before savePlayList is called, so both lists
                            // hold the new song at the same index.
                            musicList.clear()
                            musicList.addAll(playList)

                            savePlayList()
                            currentActivity.sendBroadcast(
                                IntentFactory.createActionIntent(
                                    currentActivity,
                                    MusicActions.getInstance(AppSettings.getInstance()).updateListViewAction()
                                )
                            )
                            Toast.makeText(currentActivity, currentActivity.resources.getString(StringRes.addedToQueue), Toast.LENGTH_SHORT).show()
                        } catch (e: Exception) {
                            Logger.logError(e)
                            e.printStackTrace()
                        }
                    }
                }
                handler?.sendEmptyMessageDelayed(1, 500)
            }
        }
    }

    /**
     * Runs before any action can use the handler or playerManager; super.onCreate comes first, as
     * the fragment lifecycle needs.
     */
    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)
        handler = MoreDialogHandler(this)
        playerManager = AppSettings.getInstance()
    }

    /**
     * Each call replaces the previous song, and nothing here resets it to null.
     */
    override fun onItemSelected(music: Music) {
        song = music
    }

    /**
     * Does the same notify-then-dismiss as MoreDialogHandler's message 1, but at once and without
     * catching exceptions from dismiss.
     */
    open fun notifySongAction() {
        if (listener != null) {
            listener?.onItemClick(null, song)
        }
        if (activity?.isFinishing == false && activity?.isDestroyed == false) {
            dismiss()
        }
    }

    /**
     * Set on DetailDialog by showMoreMenu. Each callback returns when the fragment has been
     * collected, acts only when both activity and song are non-null, and dismisses the sheet
     * afterwards while the activity is alive.
     */
    private class WeakDialogListener(
        moreFragmentDialog: MoreDialogFragment
    ) : DetailDialog.SongActionListener {
        private val fragmentRef = WeakReference(moreFragmentDialog)

        /**
         * Hands the song to the sheet listener's onPlay before closing.
         */
        override fun onDeleteRequested() {
            val fragment = fragmentRef.get() ?: return
            fragment.apply {
                activity?.apply {
                    song?.let { currentSong ->
                        listener?.onPlay(currentSong)
                        if (!isFinishing && !isDestroyed) {
                            dismiss()
                        }
                    }
                }
            }
        }

        /**
         * Hands the song to the sheet listener's onAddToPlaylist before closing.
         */
        override fun onRemoveRequested() {
            val fragment = fragmentRef.get() ?: return
            fragment.apply {
                activity?.apply {
                    song?.let { currentSong ->
                        listener?.onAddToPlaylist(currentSong)
                        if (!isFinishing && !isDestroyed) {
                            dismiss()
                        }
                    }
                }
            }
        }

        /**
         * After the cover is cleared, a music-list update and a notification update are broadcast,
         * so both receivers can pick up the change.
         */
        override fun onSetRingtone() {
            val fragment = fragmentRef.get() ?: return
            fragment.apply {
                activity?.apply {
                    song?.let { currentSong ->
                        // The cover menu's third row: the song's own cover goes.
                        MusicUriHelper.helper.clearMusicCover(this, currentSong)
                        sendBroadcast(
                            IntentFactory.createActionIntent(
                                this,
                                MusicActions.getInstance(AppSettings.getInstance()).updateMusicListAction(),
                            )
                        )
                        sendBroadcast(
                            IntentFactory.createActionIntent(
                                this,
                                MusicActions.getInstance(AppSettings.getInstance()).updateNotificationAction(),
                            )
                        )
                        if (!isFinishing && !isDestroyed) {
                            dismiss()
                        }
                    }
                }
            }
        }
    }

    /**
     * On API 30 (R) and above, deletion starts at once with no in-app confirmation, and the sheet
     * is dismissed without waiting for the result. Below that, a ConfirmDialog2 asks first, and
     * either of its buttons closes both that dialog and this sheet.
     */
    open fun confirmDeleteSong() {
        activity?.apply {
            // A destroyed activity stops here, but a finishing one still proceeds to delete.
            if (song == null || isDestroyed) {
                return
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                deleteSongFromDevice(this@MoreDialogFragment, this@MoreDialogFragment)
                if (!isFinishing && !isDestroyed) {
                    dismiss()
                }
                return
            } else {
                val title = getString(AppResourceIds.deleteConfirmTitle)
                val content = getString(StringRes.deleteConfirmContent)
                ConfirmDialog2(
                    this,
                    title,
                    content
                ).run {
                    setCallback(object : ConfirmDialog2.DialogCallback {
                        override fun cancel() {
                            if (!this@apply.isFinishing && !this@apply.isDestroyed) {
                                dismiss()
                                this@MoreDialogFragment.dismiss()
                            }
                        }

                        override fun onConfirm() {
                            deleteSongFromDevice(this@MoreDialogFragment, this@MoreDialogFragment)
                            if (!this@apply.isFinishing && !this@apply.isDestroyed) {
                                dismiss()
                                this@MoreDialogFragment.dismiss()
                            }
                        }
                    })
                    show()
                }
            }
        }
    }

    /**
     * The fragment parameter is used only as the sheet to dismiss from the callbacks; song,
     * playerManager and activity come from this instance. isCurrentSong is computed before the
     * delete starts, so it reflects the track that was playing when the deletion was requested,
     * not the queue after the callback has edited it.
     */
    private fun performSongDeletion(
        fragment: MoreDialogFragment,
    ) {
        val playerManager = playerManager ?: return
        song?.let { currentSong ->
            activity?.apply {
                val isCurrentSong = playerManager.currentMusic() != null &&
                        currentSong.musicId == playerManager.currentMusic().musicId
                // The result arrives through this listener, and progress reports are ignored.
                MusicDeleter.deleter.deleteMusicById(this, currentSong.musicId, object : MusicDeleteHelper.OperationListener {
                    override fun onDeleteProgress(current: Int, total: Int, id: Long) {
                    }

                    // The AppSettings instance is the toast's context, and the song title is
                    // appended directly after the failure string.
                    override fun onDeleteFailed() {
                        Toast.makeText(
                            AppSettings.getInstance(),
                            AppSettings.getInstance().getString(StringRes.deleteFailed) + currentSong.title,
                            Toast.LENGTH_SHORT
                        ).show()
                        if (!this@apply.isFinishing && !this@apply.isDestroyed) {
                            fragment.dismiss()
                        }
                    }

                    override fun onDeleteSuccess(audioIds: List<Long>) {
                        playerManager.musicLibrary?.apply {
                            // Because of the break, only one entry is removed from musicLibrary:
                            // the last one with a matching id.
                            for (i in this.size - 1 downTo 0) {
                                if (currentSong.musicId == this[i].musicId) {
                                    Logger.logInfo("remove")
                                    this.removeAt(i)
                                    break
                                }
                            }
                        }

                        playerManager.playList?.apply {
                            // Every matching entry in playList is removed; walking down from the
                            // end keeps the indices still to be visited valid after each removeAt.
                            for (i in this.size - 1 downTo 0) {
                                if (currentSong.musicId == this[i].musicId) {
                                    playerManager.playList.removeAt(i)
                                    // Only entries before the play position move it back by one,
                                    // so currentIndex keeps pointing at the same track. With
                                    // currentIndex 5 and a match at index 2, it becomes 4.
                                    if (i < playerManager.currentIndex) {
                                        playerManager.currentIndex -= 1
                                        // The service's last position is kept one step behind in
                                        // step with currentIndex, and is skipped when no service
                                        // instance exists.
                                        if (MusicService.getInstance() != null) {
                                            MusicService.getInstance().mLastPosition--
                                        }
                                    }
                                }
                            }
                            // musicList is rebuilt as a full copy of playList after each change,
                            // so both lists hold the same tracks in the same order.
                            playerManager.musicList.clear()
                            playerManager.musicList.addAll(playerManager.playList)
                        }

                        // Checked after the removals. The two broadcasts exclude each other: when
                        // the queue has become empty, no toggle is sent, even if the deleted song
                        // was the one playing.
                        if (playerManager.playList.size == 0) {
                            // Send stop action when the queue is empty
                            AppSettings.getInstance().sendBroadcast(
                                IntentFactory.createActionIntent(
                                    AppSettings.getInstance(),
                                    MusicActions.getInstance(AppSettings.getInstance()).stopAction(),
                                )
                            )
                            // Send toggle action when the deleted song is the current one
                        } else if (isCurrentSong) {
                            AppSettings.getInstance().sendBroadcast(
                                IntentFactory.createActionIntent(
                                    AppSettings.getInstance(),
                                    MusicActions.getInstance(AppSettings.getInstance()).togglePlayAction(),
                                )
                            )
                        }
                        // The list-view update is broadcast in every success case, before the
                        // listener is told to close and the success toast is shown.
                        AppSettings.getInstance().sendBroadcast(
                            IntentFactory.createActionIntent(
                                AppSettings.getInstance(),
                                MusicActions.getInstance(AppSettings.getInstance()).updateListViewAction(),
                            )
                        )
                        listener?.onClose()
                        Toast.makeText(
                            AppSettings.getInstance(),
                            AppSettings.getInstance().getString(StringRes.deleteSucceeded) + currentSong.title,
                            Toast.LENGTH_SHORT
                        ).show()

                        // The tag and playlist clean-ups by musicId run after the toast and before
                        // the final dismiss.
                        MusicTagEditor.deleteTag(currentSong.musicId)
                        PlaylistUtils.instance.deleteMusics(
                            AppSettings.getInstance(),
                            longArrayOf(currentSong.musicId)
                        )

                        if (!this@apply.isFinishing && !this@apply.isDestroyed) {
                            fragment.dismiss()
                        }
                    }
                })
            }
        }
    }

    companion object {
        /**
         * Set as DetailDialog's dismiss listener in showMoreMenu, so closing that dialog closes
         * this sheet as well.
         */
        private fun dismissMoreMenu(
            b: MoreDialogFragment,
            di: DialogInterface
        ) {
            b.dismiss()
        }

        /**
         * Deletes the current song of [fragment] from the device.
         */
        private fun deleteSongFromDevice(
            fragment: MoreDialogFragment,
            activity: MoreDialogFragment
        ) {
            // Both callers pass the same fragment twice, so the sheet whose song is deleted is
            // also the one the callbacks dismiss.
            fragment.performSongDeletion(activity)
        }
    }

    /**
     * Returns at once when song is null or position is 0. All later steps run only when
     * PlaylistUtils.addMusicIdsIfNew returns true; when it returns false, nothing is shown and the
     * sheet stays open.
     */
    open fun deleteFromPlaylist() {
        activity?.apply {
            val m = song
            if (m == null || position == 0L) {
                return
            }
            val ids = longArrayOf(m.musicId)
            if (PlaylistUtils.instance.addMusicIdsIfNew(
                    this,
                    ids,
                    position
                )
            ) {
                // Only for the favourites source, matching playlists are reloaded and the widget
                // and favourites refreshes are broadcast before the shared steps.
                if ("favorite_music" == sourceTag) {
                    removeSongFromAllLists(m.musicId)
                    sendBroadcast(
                        IntentFactory.createActionIntent(
                            this,
                            MusicActions.getInstance(AppSettings.getInstance()).updateNotificationWidgetAction(),
                        )
                    )
                    sendBroadcast(
                        IntentFactory.createActionIntent(
                            this,
                            MusicActions.getInstance(AppSettings.getInstance()).refreshFavoriteAction()
                        )
                    )
                }
                Toast.makeText(this, getString(StringRes.removedFromPlaylist), Toast.LENGTH_SHORT).show()
                // The sheet is dismissed only when a listener is set, while the playlist update
                // broadcast below is sent either way.
                if (listener != null) {
                    listener?.onClose()
                    if (!isFinishing && !isDestroyed) {
                        dismiss()
                    }
                }
                sendBroadcast(
                    IntentFactory.createActionIntent(
                        this,
                        MusicActions.getInstance(AppSettings.getInstance()).updatePlaylistAction()
                    )
                )
            }
        }
    }

    /**
     * Nothing is removed here. For each entry that matches the id in the queue, playList and
     * musicList, the playlist is reloaded only if one exists for that id.
     */
    private fun removeSongFromAllLists(id: Long) {
        // The three scans keep no shared record of what they have seen, so an id present in
        // musicLibrary, playList and musicList triggers hasPlaylist, and possibly reloadPlaylist,
        // once per matching entry in each list.
        playerManager?.apply {
            val s = this
            musicLibrary?.apply {
                for (i in 0..<this.size) {
                    if (this[i].musicId == id) {
                        val hasPlaylist = PlaylistUtils.instance.hasPlaylist(
                            s,
                            this[i].musicId
                        )
                        if (hasPlaylist) {
                            PlaylistUtils.instance.reloadPlaylist(
                                s,
                                this[i].musicId
                            )
                        }
                    }
                }
            }
            playList?.apply {
                for (i in this.indices) {
                    if (this[i].musicId == id) {
                        val hasPlaylist = PlaylistUtils.instance.hasPlaylist(
                            playerManager,
                            this[i].musicId
                        )
                        if (hasPlaylist) {
                            PlaylistUtils.instance.reloadPlaylist(
                                playerManager,
                                this[i].musicId
                            )
                        }
                    }
                }
            }
            musicList?.apply {
                for (i in this.indices) {
                    if (this[i].musicId == id) {
                        val hasPlaylist = PlaylistUtils.instance.hasPlaylist(
                            playerManager,
                            this[i].musicId
                        )
                        if (hasPlaylist) {
                            PlaylistUtils.instance.reloadPlaylist(
                                playerManager,
                                this[i].musicId
                            )
                        }
                    }

                }
            }
        }
    }

    /**
     * Hands the song's path to an AppUtils share call, shareVideo when type is 7 and shareAudio
     * otherwise, then closes the sheet; nothing is removed from the device or from the lists.
     */
    open fun deleteSongFile() {
        val selectedSong = song ?: return
        val currentActivity = activity ?: return

        selectedSong.let { currentSong ->
            if (currentSong.type == 7) {
                // Share video
                AppUtils.shareVideo(currentActivity, currentSong.path)
            } else {
                // Share audio
                AppUtils.shareAudio(currentActivity, currentSong.path)
            }

            // Dismiss dialog
            try {
                // An IllegalStateException from dismiss is caught and printed, so closing the
                // sheet cannot throw after the share has already started.
                if (!currentActivity.isFinishing && !currentActivity.isDestroyed) {
                    dismiss()
                }
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }


    /**
     * With read or write permission, it opens the MusicPlayerBridge selector and leaves this sheet
     * open. Without either, it shows AddPlaylistDialog as a child fragment: onSongAdded only
     * broadcasts a playlist update, and cancel calls dismiss while the activity is alive. A null
     * song or any exception dismisses the sheet.
     */
    open fun showAddToPlaylistDialog() {
        try {
            val music = song
            if (music == null) {
                dismiss()
                return
            }
            val musicList = ArrayList<Music>()
            musicList.add(music)
            if (PermissionUtils.hasWritePermission(activity)
                || PermissionUtils.hasReadPermission(activity)
            ) {
                if (musicList.size > 0) {
                    MusicPlayerBridge.instance.showSelector(this, musicList, false)
                }
                return
            }
            val addFragment: AddPlaylistDialog? =
                AddPlaylistDialog()
            val fragmentTransaction: FragmentTransaction =
                childFragmentManager.beginTransaction()
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            addFragment!!.setSongs(musicList)
            addFragment.show(fragmentTransaction, "AddPlaylistFragmentDialog")
            addFragment.setPlaylistListener(object : AddPlaylistDialog.PlaylistListener {
                override fun onSongAdded(m: Int) {
                    val currentActivity = this@MoreDialogFragment.activity
                    if (currentActivity != null) {
                        currentActivity.sendBroadcast(
                            IntentFactory.createActionIntent(
                                currentActivity,
                                MusicActions.getInstance(AppSettings.getInstance()).updatePlaylistAction()
                            )
                        )
                    }
                }

                override fun cancel() {
                    val currentActivity = this@MoreDialogFragment.activity
                    if (currentActivity != null) {
                        if (!currentActivity.isDestroyed && !currentActivity.isFinishing) {
                            dismiss()
                        }
                    }
                }

            })

        } catch (e: Exception) {
            dismiss()
            e.printStackTrace()
        }
    }

    /**
     * Opens DetailDialog for the song; its actions come back through WeakDialogListener, and its
     * dismiss listener closes this sheet too. A null song, or a destroyed or finishing activity,
     * just dismisses this sheet.
     */
    open fun showMoreMenu() {
        activity?.apply {
            if (song == null) {
                dismiss()
                return
            }

            if (isDestroyed || isFinishing) {
                dismiss()
                return
            }

            DetailDialog(
                this@apply
            ).run {
                setActionListener(WeakDialogListener(this@MoreDialogFragment))
                setOnDismissListener { di ->
                    MoreDialogFragment.dismissMoreMenu(
                        this@MoreDialogFragment,
                        di
                    )
                }
                show()
            }
        }
    }

    /**
     * Returns without dismissing when song is null or the activity is going away. Otherwise it
     * shows SongInfoDialog, built on the activity, and dismisses this sheet at once, so the info
     * dialog stays up on its own; its dismiss callback calls dismiss on this sheet again while the
     * activity is alive.
     */
    open fun showSongInfoDialog() {
        activity?.apply {
            if (song == null || isDestroyed || isFinishing) {
                return
            }

            SongInfoDialog(
                this,
                song
            ).run {
                // The no-title feature has to be requested before show(), because a dialog's
                // window features are fixed once its content has been set up.
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                show()
                setDismissCallback(object : SongInfoDialog.DismissCallback {
                    override fun onDismiss() {
                        if (!this@apply.isDestroyed && !this@apply.isFinishing) {
                            this@MoreDialogFragment.dismiss()
                        }
                    }
                })
                this@MoreDialogFragment.dismiss()
            }
        }
    }
}
