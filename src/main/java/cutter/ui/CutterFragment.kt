/*
 * Shows the result of an audio cut in a full-screen dialog anchored to the bottom of the screen.
 * It reads title, path and codec from its arguments and dismisses itself if any is missing. It
 * then waits for the shared view model's save event. A successful save scans the file to get a
 * media id, loads the file into the player on an IO coroutine, and starts a main-thread handler
 * loop that redraws position, duration and size while playback runs. Audio focus changes pause,
 * resume or duck the player, and closing before a save asks whether to discard and delete the
 * file.
 */
package cutter.ui

import ads.AdManagerHolder
import android.app.Dialog
import android.content.ContentUris
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.media.MediaScannerConnection
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.listener.ItemChangeListener
import app.listener.ListItem
import com.fenvaro.velmezo.view.CutterSeekBar as AudioSeekBar
import app.ui.binding.VelmeZoPanelBinding
import app.velmezo.ui.RenameDialog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.theme3.DrawableRes
import app.theme3.StringRes
import app.theme3.StyleRes
import util.SystemActions
import app.ui.util.UiUtils
import app.audio.cutter.CutterViewModel

/**
 * 展示裁剪结果的全屏对话框，可播放已保存的音频
 */
class CutterFragment : DialogFragment(), ItemChangeListener {

    /**
     * Assigned in onCreateView, so it can only be used from onViewCreated onward.
     */
    private lateinit var binding: VelmeZoPanelBinding
    /**
     * Title, path and codec come only from the arguments set by newInstance; a null in any of them
     * makes onViewCreated dismiss the dialog.
     */
    private var title: String? = null
    private var path: String? = null
    private var codec: String? = null
    private var type: String = "Cutter"

    /** 裁剪视图模型 */
    private val viewModel: CutterViewModel by activityViewModels()

    /** 音频播放器 */
    private val player: ListItem = ListItem()

    /** 音频管理器 */
    private var audioManager: AudioManager? = null

    /** 主线程 Handler */
    private val mainHandler = Handler(Looper.getMainLooper())

    /** 加载音频的协程任务 */
    private var saveJob: Job? = null

    /** 是否已保存 */
    private var isSaved = false

    /**
     * Built on the first close attempt made while unsaved and reused after that; a successful save
     * event dismisses it.
     */
    private var saveDialog: AlertDialog? = null

    /** 文件大小文本 */
    private var sizeText = ""

    /** 媒体 ID */
    private var mediaId = -1L

    /** 广告管理器 */
    private val adManager = AdManagerHolder.getInstance().mainAdManager

    /** 进度更新任务 */
    private val progressUpdater = object : Runnable {
        // Each tick sets max to the player's duration before setting progress, so both values use
        // the same units; the label reads "position/duration | size".
        override fun run() {
            val currentPos = player.position()
            val totalDuration = player.duration()

            binding.seekBar.max = totalDuration
            binding.seekBar.progress = currentPos

            binding.startTimeText.text =
                UiUtils.formatDuration(currentPos.toLong()) +
                "/" +
                UiUtils.formatDuration(totalDuration.toLong()) +
                " | " +
                sizeText

            // 如果正在播放，持续更新
            if (player.isPlaying()) {
                // The loop re-posts itself only while the player is playing, so after a pause it
                // stops until scheduleProgressUpdate is called again.
                mainHandler.postDelayed(this, 1000)
            }
        }
    }

    /** 音频焦点监听器 */
    private val audioFocusListener = object : AudioManager.OnAudioFocusChangeListener {
        // Set on a permanent loss or a duck, and read on the next gain to decide whether playback
        // should resume.
        private var wasPlayingBeforeLoss = false

        override fun onAudioFocusChange(focusChange: Int) {
            when (focusChange) {
                AudioManager.AUDIOFOCUS_GAIN -> {
                    // Restores full volume after a duck, which lowers it to 0.2.
                    player.volume = 1.0f
                    // Resumes only if playback was running when focus was lost, then clears the
                    // flag so a later gain does not restart it.
                    if (!player.isPlaying() && wasPlayingBeforeLoss) {
                        startPlayback()
                        wasPlayingBeforeLoss = false
                    }
                }
                AudioManager.AUDIOFOCUS_LOSS -> {
                    if (player.isPlaying()) {
                        wasPlayingBeforeLoss = true
                        player.pause()
                    } else {
                        wasPlayingBeforeLoss = false
                    }
                }
                // A transient loss pauses without touching the flag, so the next gain resumes only
                // if an earlier loss or duck set it.
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                    if (player.isPlaying()) {
                        player.pause()
                    }
                }
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                    wasPlayingBeforeLoss = player.isPlaying()
                    // Ducking lowers the volume instead of pausing; the player keeps running, so
                    // the next gain restores the volume and does not call startPlayback.
                    player.volume = 0.2f
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        title = arguments?.getString("title")
        path = arguments?.getString("path")
        codec = arguments?.getString("codec")
        type = arguments?.getString("type") ?: "Cutter"

        // When an argument is missing, the method returns before registering the listener or
        // wiring any views.
        if (title == null || path == null || codec == null) {
            dismiss()
        } else {
            player.addListener(this)
            audioManager = requireContext()
                .getSystemService(Context.AUDIO_SERVICE) as AudioManager

            // Views are filled before the view model is observed, so a pending save event finds
            // the title and seek bar already set up.
            initAdsAndViews()
            observeViewModel()
            setupClickListeners()
        }
    }

    /** 释放音频焦点 */
    private fun releaseAudioFocus() {
        // Must pass the same listener object that requestAudioFocus registered.
        audioManager?.abandonAudioFocus(audioFocusListener)
    }

    /** 关闭编辑器 */
    private fun closeEditor() {
        // When the ad manager wants an interstitial, only the dialog is dismissed; otherwise the
        // whole hosting activity is finished.
        if (adManager?.shouldShowInterstitial() == true) {
            dismiss()
        } else {
            activity?.finish()
        }
    }

    /** 确认关闭 */
    private fun confirmClose() {
        if (!isSaved) {
            if (saveDialog == null) {
                // The dialog cannot be cancelled from outside, so only its buttons close it: OK
                // deletes the file at path and closes the editor, and Cancel keeps the editor
                // open.
                saveDialog = AlertDialog.Builder(requireContext())
                    .setCancelable(false)
                    .setMessage(StringRes.discardMessage)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        // 删除已保存的文件
                        viewModel.deleteFile(path)
                        closeEditor()
                    }
                    .create()
            }
            saveDialog?.show()
        } else {
            closeEditor()
        }
    }

    /** 观察视图模型 */
    private fun observeViewModel() {
        // The value is shown as a percentage and used directly as seek bar progress, which has a
        // max of 100 until the first playback tick resets it; a null value throws.
        viewModel.dataLive.observe(this) { volume ->
            binding.startTimeText.text = "$volume%"
            binding.seekBar.progress = volume!!
        }

        // Updates the saved-state UI first, then, on success only, registers the file with the
        // media store and loads it for playback.
        viewModel.eventLive.observe(this) { success ->
            setSavedState(success!!)

            if (success) {
                saveDialog?.dismiss()

                if (activity != null) {
                    // If the scan returns no uri, mediaId stays -1 and the ringtone, alarm, share
                    // and rename actions stay inactive.
                    MediaScannerConnection.scanFile(
                        requireActivity().applicationContext,
                        arrayOf(path),
                        null
                    ) { scannedPath, uri ->
                        if (uri != null) {
                            // parseId takes the numeric last segment of the content uri.
                            mediaId = ContentUris.parseId(uri)
                            adManager?.recordScannedFile(context, mediaId, scannedPath!!)
                        }
                    }
                }

                // Loading does not wait for the scan, because playback needs only the file path
                // and not the media id.
                startSaving()
            }
        }
    }

    /** 设置点击监听器 */
    private fun setupClickListeners() {
        // This button closes through the same discard check as the back key.
        binding.playButton.setOnClickListener { view ->
            confirmClose()
        }

        binding.toolbarCreation.setOnClickListener { view ->
            adManager?.showMoreApps(requireActivity())
        }

        binding.toolbarHome.setOnClickListener { view ->
            adManager?.showGift(requireActivity())
        }

        // Toggles playback; setSavedState enables this view only after a successful save.
        binding.coverImage.setOnClickListener { view ->
            if (player.isPlaying()) {
                player.pause()
            } else {
                startPlayback()
            }
        }

        binding.seekBar.setOnProgressChangedListener(object : AudioSeekBar.OnProgressChangedListener {
            override fun onStopTrackingTouch(seekBar: AudioSeekBar) {
                // Seeks only when the touch is released, then restarts the ticker so the bar shows
                // the new position even while paused.
                player.seekTo(seekBar.progress)
                scheduleProgressUpdate()
            }

            override fun onStartTrackingTouch(seekBar: AudioSeekBar) {}

            override fun onProgressChanged(seekBar: AudioSeekBar, progress: Int, fromUser: Boolean) {}
        })

        // Each media action is ignored until the scan has produced a media id.
        binding.durationText.setOnClickListener { view ->
            if (mediaId != -1L) {
                SystemActions.setRingtone(requireContext(), mediaId)
            }
        }

        binding.titleText.setOnClickListener { view ->
            if (mediaId != -1L) {
                SystemActions.setAlarm(requireContext(), mediaId)
            }
        }

        binding.artistText.setOnClickListener { view ->
            if (mediaId != -1L) {
                SystemActions.share(requireContext(), mediaId)
            }
        }

        binding.albumText.setOnClickListener { view ->
            if (mediaId != -1L && title != null && path != null && codec != null) {
                // The callback stores the new name, shows it in the header and reports it to the
                // ad manager.
                RenameDialog(
                    requireActivity(),
                    mediaId,
                    title!!,
                    path!!,
                    codec!!
                ) { newName, newPath ->
                    title = newName
                    binding.endTimeText.text = title
                    adManager?.recordRenamedFile(context, mediaId, newName, newPath)
                }.show()
            }
        }

        binding.positionText.setOnClickListener { view ->
            if (mediaId != -1L) {
                UiUtils.shareAudio(requireContext(), mediaId)
            }
        }
    }

    /** 初始化广告和视图 */
    private fun initAdsAndViews() {
        // Ad setup must be undone in onDestroy with detachGiftToolbar and destroyBanner on the
        // same views.
        adManager?.attachGiftToolbar(requireActivity(), binding.toolbarGift)
        adManager?.loadBanner(this, requireActivity(), binding.adLayout)
        adManager?.initAds(requireActivity())

        binding.endTimeText.text = title
        // The bar starts as a 0–100 scale for dataLive percentages; progressUpdater later switches
        // it to the track's duration.
        binding.seekBar.max = 100
        binding.startTimeText.text = "0%"
    }

    /** 加载已保存的音频并刷新进度 */
    private fun startSaving() {
        // A null path makes this a no-op.
        val filePath = path ?: return

        val fileSize = UiUtils.formatFileSize(File(filePath).length())
        // Stored before the load starts, so the first tick already shows the size.
        sizeText = fileSize

        // Cancels any earlier load so that a repeated save event does not run two setSource calls
        // at once.
        saveJob?.cancel()
        saveJob = lifecycleScope.launch(Dispatchers.IO) {
            // setSource runs on the IO dispatcher; scheduleProgressUpdate posts through
            // mainHandler, so the ticker still touches views only on the main thread.
            player.setSource(path!!)
            scheduleProgressUpdate()
        }
    }

    override fun onChanged(player: ListItem, state: Int, playStateChanged: Boolean, errorCode: Int) {
        // Player callbacks may arrive off the main thread, so the view update is posted to the
        // main looper.
        mainHandler.post {
            updatePlayState(playStateChanged, player)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Overrides back handling so the back key goes through the discard check instead of
        // closing the dialog directly.
        return object : Dialog(requireContext(), theme) {
            override fun onBackPressed() {
                confirmClose()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created in onCreateDialog.
        setStyle(STYLE_NORMAL, StyleRes.dialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = VelmeZoPanelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        saveJob?.cancel()
        player.release()
        releaseAudioFocus()
        // Drops pending ticks so progressUpdater cannot run after the player has been released.
        mainHandler.removeCallbacksAndMessages(null)
        adManager?.detachGiftToolbar(binding.toolbarGift)
        adManager?.destroyBanner(this, requireActivity(), binding.adLayout)
    }

    override fun onPause() {
        super.onPause()
        // Pausing makes the next tick see isPlaying false, which stops the loop.
        player.pause()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Transparent background and layout -1 by -1 (MATCH_PARENT) let the panel fill the
            // screen edge to edge.
            setBackgroundDrawable(ColorDrawable(0))
            setWindowAnimations(StyleRes.dialogAnimation)
            setGravity(Gravity.BOTTOM)
            setLayout(-1, -1)
            UiUtils.setWindowEdgeToEdge(this)
        }
    }

    private fun updatePlayState(playStateChanged: Boolean, player: ListItem) {
        // The cover's selected state follows isPlaying only when a callback reports a play-state
        // change.
        if (playStateChanged) {
            binding.coverImage.isSelected = player.isPlaying()
        }
    }

    private fun startPlayback() {
        // Plays from the current position (from the start after the end), then asks for focus
        // and schedules the ticks.
        player.start()
        requestAudioFocus()
        scheduleProgressUpdate()
    }

    private fun requestAudioFocus() {
        // Requests long-term focus on the music stream; the listener then handles every later loss
        // and gain.
        audioManager?.requestAudioFocus(
            audioFocusListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        )
    }

    private fun setSavedState(saved: Boolean) {
        isSaved = saved

        // Unsaved and saved states swap the header text and the close button icon.
        if (!saved) {
            binding.volumeText.setText(StringRes.unsavedTitle)
            binding.playButton.setImageResource(DrawableRes.unsavedIcon)
        } else {
            binding.volumeText.setText(StringRes.savedTitle)
            binding.playButton.setImageResource(DrawableRes.savedIcon)
        }

        // A null ad manager counts as allowed, so with no manager both toolbar items show once the
        // file is saved.
        binding.toolbarCreation.visibility = if (saved &&
            (adManager?.isCreationAllowed() ?: true)) View.VISIBLE else View.GONE

        binding.toolbarHome.visibility = if (saved &&
            (adManager?.isHomeAllowed() ?: true)) View.VISIBLE else View.GONE

        // Playback controls and the set-as actions are only usable in the saved state.
        binding.coverImage.isEnabled = saved
        binding.seekBar.isEnabled = saved
        binding.setAsLayout.visibility = if (saved) View.VISIBLE else View.GONE
    }

    private fun scheduleProgressUpdate() {
        // Removing before posting keeps at most one tick pending; the first one runs after 100 and
        // later ones every 1000.
        mainHandler.removeCallbacks(progressUpdater)
        mainHandler.postDelayed(progressUpdater, 100)
    }

    companion object {
        fun newInstance(
            title: String,
            path: String,
            codec: String,
            type: String
        ): CutterFragment {
            return CutterFragment().apply {
                // These keys must match the ones read in onViewCreated; a missing type falls back
                // to "Cutter" there.
                arguments = Bundle().apply {
                    putString("title", title)
                    putString("path", path)
                    putString("codec", codec)
                    putString("type", type)
                }
            }
        }
    }
}
