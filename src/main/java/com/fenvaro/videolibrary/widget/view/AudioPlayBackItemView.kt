/*
 * Shows a hideable mini player strip that mirrors the shared AudioPlayService and
 * MediaPlayerController: thumbnail, title, elapsed and total time, a progress bar and a play/pause
 * icon. The host calls onAttach with its activity, which sets visibility, wires the click
 * listeners through startPlayService, starts a one-second main-thread timer and registers
 * PlaybackReceiver, and onDetach undoes these in reverse. Player events reach the view only as
 * broadcasts handled by the receiver. User actions leave it as broadcasts sent through the
 * service, through the AdManager callback, or by opening a ProgressFragment. The stored activity,
 * the open dialog and the receiver are shared between these paths.
 */
package com.fenvaro.videolibrary.widget.view

import F8.AdManager
import F8.AdManager2
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.fenvaro.video.videoplayercore.service.AudioPlayService
import play.VideoPlayArgs as PlayerConfig
import util.TimeFormatter
import app.media.model.VideoItem
import player.MediaPlayerController
import progress.ProgressFragment
import res.ColorResources
import res.DialogStyles
import res.DrawableRes
import res.IdRes
import res.LayoutIds
import res.StringRes
import app.music.DimenUtils

class AudioPlayBackItemView : RelativeLayout {
    /**
     * Used as the log tag when PlaybackReceiver logs each action it receives.
     */
    private var TAG = "AudioPlayBackItemView"
    /**
     * The what code of the self-repeating timer message, so removeMessages can cancel just that
     * chain.
     */
    private val TIMER_MSG = 1001
    private var mRootView: RelativeLayout? = null
    private var imgClose: ImageView? = null
    private var mControlView: RelativeLayout? = null
    private var imgThumb: ImageView? = null
    private var txtTitle: TextView? = null
    private var txtTime: TextView? = null
    private var imgPlay: ImageView? = null
    private var imgList: ImageView? = null
    private var progressBar: SeekBar? = null
    /**
     * Non-null only while registered, which stops a second onAttach from registering it twice.
     */
    private var receiver: PlaybackReceiver? = null
    /**
     * Set by onAttach and cleared by onDetach; used to find the ProgressFragment and to unregister
     * the receiver.
     */
    private var mActivity: FragmentActivity? = null
    /**
     * Kept so onDetach can dismiss a close dialog that is still showing.
     */
    private var dialog: AlertDialog? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context)
            .inflate(LayoutIds.audioPlayBackItem, this, true)
        // Starts hidden; onAttach and startPlayService decide from the player state whether it is
        // shown.
        visibility = View.GONE
        mRootView = findViewById(IdRes.rootLayout)
        imgClose = findViewById(IdRes.closeButton)
        mControlView = findViewById(IdRes.controlLayout)
        imgThumb = findViewById(IdRes.thumbImage)
        txtTitle = findViewById(IdRes.titleText)
        txtTime = findViewById(IdRes.timeText)
        imgPlay = findViewById(IdRes.playButton)
        imgList = findViewById(IdRes.listButton)
        progressBar = findViewById(IdRes.progressBar)
    }

    // Refreshes playback time and progress once a second while the timer runs
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        // Each TIMER_MSG refreshes the time and progress, then posts itself again one second
        // later, so updates continue until the message is removed.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == TIMER_MSG) {
                updateProgress()
                sendEmptyMessageDelayed(TIMER_MSG, 1000)
            }
        }
    }

    /**
     * Resolved once when the view is built; if the provider or its manager is null, tapping the
     * control strip does nothing.
     */
    private var callback: AdManager? = AdManager2.getProvider()?.getAdManager()

    private fun setBtnPlay() {
        // Shows the play icon while paused and the pause icon while playing, so the icon offers
        // the opposite action.
        context?.let { context ->
            if (!MediaPlayerController.get(context.applicationContext).isPlaying()) {
                imgPlay?.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        DrawableRes.icPlay
                    )
                )
            } else {
                imgPlay?.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        DrawableRes.icPause
                    )
                )
            }
        }
    }

    // isStop only cancels the pending timer; otherwise the timer is restarted
    private fun setIsShow(isStop: Boolean = false) {
        // Removing any pending message first keeps only one timer chain alive, whether or not a
        // new one is started.
        mHandler.removeMessages(TIMER_MSG)
        if (!isStop) {
            mHandler.sendEmptyMessageAtTime(TIMER_MSG, 1000)
        }
    }

    private fun findControlFragment(activity: FragmentActivity?): ProgressFragment? {
        // Yields null when the activity is null, when no fragment has the tag, or when the tagged
        // fragment is of another type.
        val fragment =
            activity?.supportFragmentManager?.findFragmentByTag(ProgressFragment.Companion.tag())
        return if (fragment != null && fragment is ProgressFragment) {
            fragment
        } else {
            null
        }
    }

    private fun updateProgress() {
        val player = AudioPlayService.sharedInstance
        player?.let {
            // The first service value is shown as the elapsed time and the second as the total,
            // matching the bar's progress and max below.
            setTime(it.getPlayPosition().toLong(), it.getPositionMs())
            progressBar?.progress = it.getPlayPosition()
            progressBar?.max = it.getPositionMs().toInt()
        }
    }

    /**
     * Handles a rename: the strip reloads only if the renamed item has the same id as the current
     * one, but the ProgressFragment is always told.
     */
    private fun updateVideo(video: VideoItem, title: String) {
        val player = AudioPlayService.sharedInstance
        player?.let {
            val v = it.getCurrentVideo()
            if (v != null && v.id == video.id) {
                initData()
            }
        }
        findControlFragment(mActivity)?.updateVideo(video, title)
    }

    private fun closeControlView() {
        // onDetach works on the stored mActivity, so passing null still dismisses dialogs, stops
        // the timer and unregisters the receiver.
        onDetach(null)
        visibility = View.GONE
        mRootView?.visibility = if (visibility == View.GONE) View.GONE else View.VISIBLE
    }

    private fun initData() {
        val audioPlayService = AudioPlayService.sharedInstance
        // Skips all work when the service is gone or the activity is destroyed, since Glide
        // refuses to load into a destroyed activity.
        if (audioPlayService != null && !(context as Activity).isDestroyed) {
            val player = MediaPlayerController.get(context.applicationContext)
            val v: VideoItem? = player.getCurrentVideo()
            if (null != v) {
                // The placeholder image is shown while loading and also on error, cropped to a
                // circle.
                imgThumb?.let { iv ->
                    Glide.with(context).load(v.path).thumbnail(0.1f)
                        .apply(
                            RequestOptions().placeholder(
                                ContextCompat.getDrawable(
                                    context,
                                    DrawableRes.icAudioPlaceholder
                                )
                            )
                                .error(
                                    ContextCompat.getDrawable(
                                        context,
                                        DrawableRes.icAudioPlaceholder
                                    )
                                )
                                .circleCrop()
                                .transform(RoundedCorners(5))
                        ).into(
                            iv
                        )
                }
                // A null title clears both the title and the time text; a non-null title leaves
                // the time text to the timer.
                if (v.title == null) {
                    txtTitle?.text = ""
                    txtTime?.text = ""
                } else {
                    txtTitle?.text = v.title
                }
            }
            // The icon is refreshed even when there is no current item.
            imgPlay?.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    if (player.isPlaying()) DrawableRes.icPause else DrawableRes.icPlay
                )
            )
        }
    }


    private fun startPlayService(
        context: FragmentActivity?,
        audioPlayService: AudioPlayService?
    ) {
        // Inside apply, sendBroadcast and the playlist getters belong to the service, while
        // setVisibility and visibility still refer to this view.
        audioPlayService?.apply {
            if (context != null) {
                // reset View state
                val visible = MediaPlayerController.get(context.applicationContext).isPlaying()
                setVisibility(if (visible) View.VISIBLE else View.GONE)

                // update View with VisibilityStateChange Video
                mRootView?.visibility = if (visibility == View.VISIBLE) View.VISIBLE else View.GONE
                // update play view with PlayState
                imgPlay?.setOnClickListener {
                    val playerController = MediaPlayerController.get(context.applicationContext)
                    if (!playerController.isPlaying()) {
                        // The play button only sends a broadcast; the icon changes later when a
                        // pause or play-button broadcast comes back to the receiver.
                        sendBroadcast(Intent("com.fenvaro.videoconfig.CLICK_NOTIFICATION_START_OR_RESUME"))
                    } else {
                        sendBroadcast(Intent("com.fenvaro.videoconfig.CLICK_NOTIFICATION_PAUSE"))
                    }
                }
                // Click AudioPlayBackItemView
                mControlView?.setOnClickListener {
                    val videoItem = PlayerConfig.Builder()
                    val player = MediaPlayerController.get(context)
                    videoItem.setPlaylist(player.getPlaylist())
                    // indexOf gives -1 when the current item is not in the playlist, and
                    // coerceAtLeast turns that, like a null playlist, into position 0.
                    videoItem.setPosition(player.getPlaylist()?.indexOf(player.getCurrentVideo())?.coerceAtLeast(0) ?: 0)
                    callback?.show(context, videoItem.build())
                }

                imgList?.setOnClickListener {
                    // Opens the ProgressFragment with the service's playlist, the current item's
                    // index (0 for a null playlist) and the play mode, under the tag that
                    // findControlFragment searches for.
                    ProgressFragment.Companion.newInstance(getPlaylist(), getPlaylist()?.indexOf(getCurrentVideo()) ?: 0, getPlayMode())
                        .show(context.supportFragmentManager, ProgressFragment.Companion.tag())
                }
                imgClose?.setOnClickListener {
                    val innerBuilder = AlertDialog.Builder(
                        context,
                        DialogStyles.alertDialog
                    )
                    innerBuilder?.setTitle(
                        StringRes.closeDialogTitle
                    )
                        ?.setMessage(
                            StringRes.closeDialogMessage
                        )
                        ?.setCancelable(true)
                        ?.setPositiveButton(
                            android.R.string.ok
                        ) { dialog, which ->
                            sendBroadcast(Intent("com.fenvaro.videoconfig.MSG_EXIT_AUDIO_PLAY"))
                            dialog.dismiss()
                        }
                        ?.setNegativeButton(
                            android.R.string.cancel
                        ) { dialog, which -> dialog.dismiss() }
                    dialog = innerBuilder?.create()
                    // Clears the window background so that only the dialog style's own background
                    // shows.
                    dialog?.window?.setBackgroundDrawable(BitmapDrawable())
                    val lp = dialog?.window?.attributes
                    // Narrows the dialog to the screen width less 300 pixels, e.g. 1080 gives 780.
                    lp?.width = DimenUtils.getScreenWidth(context) - 300
                    dialog?.window?.attributes = lp
                    dialog?.show()
                    // Button colours are set after show, because the dialog's buttons exist only
                    // once it has been shown.
                    dialog?.getButton(
                        AlertDialog.BUTTON_POSITIVE
                    )
                        ?.setTextColor(
                            ContextCompat.getColor(
                                context,
                                ColorResources.positiveButton
                            )
                        )
                    dialog?.getButton(
                        AlertDialog.BUTTON_NEGATIVE
                    )
                        ?.setTextColor(
                            ContextCompat.getColor(
                                context,
                                ColorResources.negativeButton
                            )
                        )
                }
                // After the listeners are set, the icon, thumbnail and title are refreshed, and
                // then the timer is restarted.
                setBtnPlay()
                initData()
                setIsShow()
            }
        }
    }

    fun onAttach(activity: FragmentActivity?) {
        mActivity = activity
        // Visible only when the service exists and the player is playing.
        visibility =
            if (AudioPlayService.sharedInstance != null && MediaPlayerController.get(context.applicationContext).isPlaying()) View.VISIBLE else View.GONE

        // update View with VisibilityStateChange Video
        mRootView?.visibility = if (visibility == View.VISIBLE) View.VISIBLE else View.GONE

        // mActivity is stored first so that code reached from here can already find the
        // ProgressFragment.
        startPlayService(activity, AudioPlayService.sharedInstance)

        // startPlayService already starts the timer when the service exists; this call also starts
        // it when the service is null.
        setIsShow()

        // The receiver is registered on the activity, so its lifetime follows onAttach and
        // onDetach, not the view's.
        registerReceiver(activity)
    }

    fun onDetach(activity: FragmentActivity?) {
        // Closes the ProgressFragment's dialog, if one is open, before the activity reference is
        // dropped.
        findControlFragment(mActivity)?.dialog?.dismiss()

        dialog?.dismiss()
        dialog = null
        setIsShow(true)

        unregisterReceiver(mActivity)
        mActivity = null
    }

    private fun setTime(currentTime: Long, totalTime: Long) {
        // One unit is chosen from the total and used for both values, so elapsed and total show in
        // the same format.
        val timeUnit = TimeFormatter.unit(totalTime)
        val currentTimeStr = TimeFormatter.format(currentTime, timeUnit)
        val totalTimeStr = TimeFormatter.format(totalTime, timeUnit)
        // Shown as elapsed/total, with the two values separated by a slash.
        txtTime?.text = "$currentTimeStr/$totalTimeStr"
    }


    private inner class PlaybackReceiver : BroadcastReceiver() {
        /**
         * Runs on the main thread of the registering activity, so it can touch the views directly.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            val action = intent.action
            Log.d(TAG, "onReceive: $action")
            when (action) {
                "com.fenvaro.videoconfig.MSG_PLAYER_START", "com.fenvaro.videoconfig.MSG_NOTIFICATION_START_OR_RESUME" -> {
                    // init data
                    initData()
                    // reset progress and setMax
                    AudioPlayService.sharedInstance?.let {
                        // Moves the ProgressFragment's highlight to the new current item; a null
                        // playlist gives index 0.
                        findControlFragment(mActivity)?.setCurrentIndex((it.getPlaylist()?.indexOf(it.getCurrentVideo()) ?: 0))
                        progressBar?.progress = it.getPlayPosition()
                        progressBar?.max = it.getPositionMs().toInt()
                    }
                }

                "com.fenvaro.videoconfig.MSG_NOTIFICATION_NEXT" -> {
                    AudioPlayService.sharedInstance?.let {
                        initData()
                        findControlFragment(mActivity)?.setCurrentIndex((it.getPlaylist()?.indexOf(it.getCurrentVideo()) ?: 0))
                    }
                }

                "com.fenvaro.videoconfig.MSG_NOTIFICATION_PREV" -> {
                    AudioPlayService.sharedInstance?.let {
                        initData()
                        findControlFragment(mActivity)?.setCurrentIndex((it.getPlaylist()?.indexOf(it.getCurrentVideo()) ?: 0))
                    }
                }

                "com.fenvaro.videoconfig.MSG_NOTIFICATION_PAUSE" -> {
                    setBtnPlay()
                }

                "com.fenvaro.videoconfig.MSG_CHANGE_PLAY_BTN" -> {
                    setBtnPlay()
                }

                "com.fenvaro.videoconfig.MSG_CHANGE_TIME" -> {
                    // Restarts the one-second timer, so the time shown updates at once and then
                    // every second.
                    setIsShow()
                }

                "com.fenvaro.videoconfig.MSG_VIDEO_RENAME" -> {
                    val reNameVideo: String? = intent.getStringExtra("name")
                    val reVideo: VideoItem? = intent.getParcelableExtra("video")
                    // Both extras must be present, otherwise the rename is ignored.
                    if (reVideo != null && reNameVideo != null) {
                        updateVideo(reVideo, reNameVideo)
                    }
                }

                "com.fenvaro.videoconfig.MSG_EXIT_AUDIO_PLAY" -> {
                    closeControlView()
                }

                "com.fenvaro.videoconfig.CLICK_START_AUDIO_PLAY" -> {
                    context?.let {
                        // Rewires listeners and state as onAttach does, but without registering
                        // the receiver again.
                        startPlayService(context as FragmentActivity, AudioPlayService.sharedInstance)
                    }
                }

                "com.fenvaro.videoconfig.MSG_STOP_AUDIO_PLAY" -> {
                    // Refreshes the display once, then stops the timer so the time and bar stay at
                    // the last position.
                    initData()
                    AudioPlayService.sharedInstance?.let {
                        findControlFragment(mActivity)?.setCurrentIndex((it.getPlaylist()?.indexOf(it.getCurrentVideo()) ?: 0))
                        progressBar?.progress = it.getPlayPosition()
                        progressBar?.max = it.getPositionMs().toInt()
                    }
                    setIsShow(true)
                }
            }
        }
    }

    private fun registerReceiver(activity: FragmentActivity?) {
        if (null == receiver) {
            receiver = PlaybackReceiver()
            val intentFilter = IntentFilter()
            intentFilter.addAction("com.fenvaro.videoconfig.MSG_NOTIFICATION_START_OR_RESUME")
            intentFilter.addAction("com.fenvaro.videoconfig.MSG_NOTIFICATION_PAUSE")
            intentFilter.addAction("com.fenvaro.videoconfig.MSG_NOTIFICATION_PREV")
            intentFilter.addAction("com.fenvaro.videoconfig.MSG_NOTIFICATION_NEXT")
            intentFilter.addAction("com.fenvaro.videoconfig.CLICK_START_AUDIO_PLAY")
            intentFilter.addAction("com.fenvaro.videoconfig.MSG_CHANGE_PLAY_BTN")
            intentFilter.addAction("com.fenvaro.videoconfig.MSG_CHANGE_TIME")
            intentFilter.addAction("com.fenvaro.videoconfig.MSG_VIDEO_RENAME")
            intentFilter.addAction("com.fenvaro.videoconfig.MSG_PLAYER_START")
            intentFilter.addAction("com.fenvaro.videoconfig.MSG_EXIT_AUDIO_PLAY")
            intentFilter.addAction("com.fenvaro.videoconfig.MSG_STOP_AUDIO_PLAY")
            // Registered as not exported, so only broadcasts sent from within this app reach it,
            // and nothing is registered when the activity is null.
            receiver?.let {
                activity?.let { act ->
                    ContextCompat.registerReceiver(
                        act,
                        it,
                        intentFilter,
                        ContextCompat.RECEIVER_NOT_EXPORTED
                    )
                }
            }
        }
    }

    private fun unregisterReceiver(activity: FragmentActivity?) {
        // Unregisters from the given activity and then clears the field, so a later onAttach
        // registers a fresh receiver.
        receiver?.let {
            activity?.unregisterReceiver(it)
        }
        receiver = null
    }
}
