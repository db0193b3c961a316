/*
 * Gives the host app a single object of entry points into the lyric module, each forwarding to a
 * store, service holder, notifier, activity or dialog builder. Rename requests travel through the
 * shared pendingRenameState flow: setting it wakes the observer that bindRenameObserver launched
 * in an activity's lifecycle scope, which shows the change dialog and then clears the flow. The
 * Compose builders nest: the more-actions sheet builds the reset confirmation, whose confirm calls
 * removeLyric. Reading saved lyrics also posts the outcome to LoadStateHub, and the no-lyric panel
 * actions reach the player through AppSettings and broadcast intents.
 */
package app.lyric

import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.ComponentActivity
import app.loadstate.LoadState
import app.loadstate.LoadStateHub
import app.music.IntentFactory
import app.music.MusicActions
import app.operations.MusicOperations
import app.resources.AppSettings
import audioplayer.musicplayer.bassboost.R
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.ui.dialog.DialogState
import dialoghost.showComposeDialog
import model.ActionItem
import palette.LyricColors as MusicFragmentBase
import model.RenameState
import app.ui.tip.LyricMoreDialog
import dialog.buildBottomTipState
import dialog.buildMusicInfoChangeDialogState
import app.player.PlayerControls
import core.LyricDataStore
import core.LyricNotifier
import app.lyrics.LyricStatus
import service.LyricRecords
import service.ServiceHolder
import com.fenvaro.baselyric.ui.activity.LyricEditorActivity
import com.fenvaro.baselyric.ui.activity.AllLyricActivity

/**
 * 歌词模块对外暴露的 API 门面。
 *
 * 这里保留 Host 需要的调用入口，并直接委托到对应模块。
 */
object LyricApi {
    /**
     * Created on first access and shared by every observer; null means no rename is waiting, so
     * only non-null values reach listeners.
     */
    val pendingRenameState by lazy { MutableStateFlow<RenameState?>(null) }

    // UI / Theme
    @JvmStatic
    fun bindRenameObserver(
        activity: ComponentActivity,
        onRename: (RenameState) -> Unit,
        colors: MusicFragmentBase
    ) {
        // The collecting coroutine runs in the activity's lifecycleScope, so it is cancelled when
        // that activity is destroyed; each non-null state opens one music-info dialog whose
        // confirm calls onRename.
        activity.lifecycleScope.launchRenameObserver { state ->
            showComposeDialog(activity) {
                buildMusicInfoChangeDialogState(
                    renameState = state,
                    onConfirm = onRename,
                    colors = colors
                )
            }
        }
    }

    fun CoroutineScope.launchRenameObserver(listener: (RenameState) -> Unit) {
        launch {
            // StateFlow only emits a value that differs from the last one, so clearing to null
            // after handling lets an equal state be posted again later; e.g. state A shows a
            // dialog, the flow becomes null, and the let skips that null emission.
            pendingRenameState.collect { rest ->
                rest?.let {
                    listener(it)
                    // 回调后重置为 null，避免重复处理
                    pendingRenameState.value = null
                }
            }
        }
    }

    @Composable
    fun buildLyricMoreState(
        id: Long,
        songName: String,
        artistName: String,
        colors: MusicFragmentBase = MusicFragmentBase.defaults()
    ): DialogState {
        val context = LocalContext.current
        // Built here during composition because the click lambdas below are not composable and
        // cannot call a composable builder; the reset action only calls show() on it.
        val resetLyricState = buildResetLyricState(id, colors)

        // The four actions appear in this order; the first three start activities with the context
        // captured from LocalContext.
        return buildLyricMoreList(
            listOf(
                ActionItem.allLyricsForSong {
                    openAllLyricsForSong(context, id, songName, artistName)
                },
                ActionItem.allLyrics {
                    openAllLyrics(context, id)
                },
                ActionItem.editLyric {
                    openLyricEditor(context, id, colors)
                },
                ActionItem.resetLyric {
                    resetLyricState.show()
                },
            ),
            colors
        )
    }

    @Composable
    fun buildLyricMoreList(
        lyricMores: List<ActionItem>,
        musicFragmentBase: MusicFragmentBase = MusicFragmentBase.defaults()
    ): DialogState {
        return DialogState.rememberDialogState {
            LyricMoreDialog(
                lyricMores,
                musicFragmentBase,
                it
            )
        }
    }

    @Composable
    fun buildResetLyricState(
        id: Long,
        musicFragmentBase: MusicFragmentBase = MusicFragmentBase.defaults()
    ): DialogState {
        val context = LocalContext.current
        return buildBottomTipState(
            title = stringResource(R.string.reset_lyric_title),
            message = stringResource(R.string.reset_lyric_message),
            colors = musicFragmentBase,
            confirmText = stringResource(R.string.reset_lyric_confirm)
        ) {
            // Confirming clears the stored lyric text and deletes the record for this id.
            removeLyric(context, id)
        }
    }

    @JvmStatic
    fun showLyricMoreDialog(
        activity: ComponentActivity,
        id: Long,
        songName: String,
        artistName: String,
        colors: MusicFragmentBase
    ) {
        // showComposeDialog supplies the composable scope the builder needs, which lets
        // non-Compose callers open the sheet.
        showComposeDialog(activity) {
            buildLyricMoreState(
                id = id,
                songName = songName,
                artistName = artistName,
                colors = colors
            )
        }
    }

    @JvmStatic
    fun getLyricTitle(position: Long): String = LyricRecords.lineAt(position)

    /**
     * 获取已保存的歌词条目列表
     */
    @JvmStatic
    fun getSavedLyrics() = LyricRecords.getAll().also {
        // The lyric page shows the lines, or its empty panel, from the outcome.
        LoadStateHub.post(if (it.isNullOrEmpty()) LoadState.Empty else LoadState.Successful)
    }

    // The no-lyric panel's actions for the playing song.
    /** Starts the playing song again when it is paused. */
    @JvmStatic
    fun play(context: Context, id: Long, songName: String, artistName: String) {
        val settings = AppSettings.getInstance()
        // Acts only when the given id is the current song; any other id leaves playback untouched.
        if (settings.currentMusic()?.musicId == id) {
            // The play command goes out as a broadcast built from the settings' action set, not as
            // a direct player call.
            context.sendBroadcast(IntentFactory.createActionIntent(context, MusicActions.getInstance(settings).playAction()))
        }
    }

    /** Puts the song at the end of the play queue, unless it is already in it. */
    @JvmStatic
    fun addToQueue(context: Context, id: Long) {
        val settings = AppSettings.getInstance()
        val queue = settings.playQueue
        // Duplicates are detected by musicId; an unknown id returns early with no toast, while a
        // song that is already queued still gets the added toast.
        if (queue.none { it.musicId == id }) {
            val music = MusicOperations.getMusicById(context, id) ?: return
            queue.add(music)
            // Tells the player to reload the queue after the in-place add.
            context.sendBroadcast(IntentFactory.createActionIntent(context, MusicActions.getInstance(settings).updateQueueListAction()))
        }
        Toast.makeText(context, R.string.added_to_queue, Toast.LENGTH_SHORT).show()
    }

    /** Adds the song to the default playlist. */
    @JvmStatic
    fun addToPlaylist(context: Context, id: Long, colors: MusicFragmentBase) {
        val playlist = MusicOperations.queryDefaultPlaylist(context)
        // Success requires both a default playlist and a non-negative return; e.g. no playlist, or
        // a return of -1, gives the failure toast.
        val added = playlist != null && MusicOperations.addMusicIdsIfNew(context, longArrayOf(id), playlist.id) >= 0
        Toast.makeText(context, if (added) R.string.addToPlaylistSuccess else R.string.addToPlaylistFailed, Toast.LENGTH_SHORT).show()
    }

    // Service / Notification / MusicService
    @JvmStatic
    fun initLyricService(application: Application, listener: ServiceHolder.Listener) {
        ServiceHolder.initialize(application, listener)
    }

    @JvmStatic
    fun disconnectLyricService() {
        ServiceHolder.getInstance().disconnect()
    }

    @JvmStatic
    fun releaseLyricService() {
        ServiceHolder.getInstance().release()
    }

    @JvmStatic
    fun showDesktopLyric(context: Context, isLocked: Boolean) {
        ServiceHolder.getInstance().showDesktopLyric(context, isLocked)
    }

    @JvmStatic
    fun removeLyric(context: Context, id: Long) {
        // Stores empty text for the id before deleting its record, so both the stored lyric and
        // the record are cleared.
        LyricDataStore.setLyric(context, id, "")
        LyricRecords.getInstance().delete(context, id)
    }

    @JvmStatic
    fun showLyricNotification(
        context: Context,
        id: Long,
        title: String,
        artist: String,
        isServiceRunning: Boolean,
        isNavigatorPositionLeft: Boolean,
        pendingIntentCreate: ((LyricStatus) -> Unit)?,
        position: Long
    ) {
        // Passes every argument through unchanged; pendingIntentCreate may be null.
        LyricNotifier.getInstance().show(
            context,
            id,
            title,
            artist,
            isServiceRunning,
            isNavigatorPositionLeft,
            pendingIntentCreate,
            position
        )
    }

    @JvmStatic
    fun attachMusicService(service: PlayerControls) {
        ServiceHolder.getInstance().attachMusicService(service)
    }

    @JvmStatic
    fun searchLyricOnline(context: Context, musicName: String) {
        try {
            // The song name is URL-encoded and ".lrc" is appended outside the encoding, so a name
            // like "a b" becomes the query a%20b.lrc.
            val uri = Uri.parse("http://www.google.cn/search?q=" + Uri.encode(musicName) + ".lrc")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Request code 0 with FLAG_UPDATE_CURRENT makes repeated searches reuse one
            // PendingIntent carrying the newest intent; FLAG_IMMUTABLE keeps senders from altering
            // it.
            val pending = PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            try {
                pending.send()
            } catch (e: PendingIntent.CanceledException) {
                e.printStackTrace()
                // If the PendingIntent was cancelled, the same intent is started directly;
                // NEW_TASK lets this start from a non-activity context.
                context.startActivity(intent)
            }
        } catch (e: java.lang.Exception) {
            // Any other failure, such as no app able to open the search, is only printed, so this
            // method never throws.
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun openLyricEditor(
        context: Context,
        id: Long,
        colors: MusicFragmentBase
    ) {
        LyricEditorActivity.start(context, id, colors)
    }

    @JvmStatic
    fun openAllLyrics(context: Context, id: Long) {
        // The two entries differ only in page type 0 or 1 and in whether name and artist are
        // passed; the general list sends empty strings.
        startAllLyrics(context, id, "", "", 0)
    }

    @JvmStatic
    fun openAllLyricsForSong(context: Context, id: Long, songName: String, artistName: String) {
        startAllLyrics(context, id, songName, artistName, 1)
    }

    private fun startAllLyrics(context: Context, id: Long, musicName: String, artistName: String, pageType: Int) {
        AllLyricActivity.start(context, id, musicName, artistName, pageType)
    }

}
