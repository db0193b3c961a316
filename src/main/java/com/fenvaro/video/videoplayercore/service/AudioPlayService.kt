/*
 * Runs a foreground service that plays the audio of the current video item through the shared
 * MediaPlayerController, keeps a media session and notification in step with it, and sends
 * app-internal broadcasts after each transport change. onCreate wires things in a fixed order: it
 * registers the notification receiver, initialises the session manager, starts playback and the
 * sleep timer, then builds the notification and enters the foreground. Media-session callbacks
 * (onPlay, onPause, skips) go to the public transport methods. Each transport method drives the
 * controller, republishes PlaybackStateCompat through updatePlaybackState and broadcasts an action
 * string. A static instance, set in onCreate and cleared in onDestroy, lets other code reach the
 * running service.
 */
package com.fenvaro.video.videoplayercore.service

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.IntentFilter
import android.os.Binder
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import android.widget.Toast

import com.fenvaro.video.videoplayercore.R
import com.fenvaro.video.videoplayercore.receiver.NotificationReceiver

import app.media.model.VideoItem

import listener.MediaControlListener

import player.MediaPlayerController

import helper.MusicFragmentBase

import util.TimeFormatter

import java.util.Locale

class AudioPlayService : Service(), MediaControlListener {

    companion object {
        /**
         * Log tag; it is readable everywhere but only this class can reassign it.
         */
        var tag = "AudioPlayService"
            private set
        private var instance: AudioPlayService? = null
        /**
         * Null before onCreate has run and again after onDestroy, so callers must null-check it.
         */
        val sharedInstance: AudioPlayService?
            @Synchronized get() = instance
    }

    /**
     * Bound to the main looper, so the delayed refresh in refreshNotificationDelayed runs on the
     * UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Stays null unless startSleepTimer finds a positive sleep time; onDestroy,
     * stopPlaybackAndExit and cancelSleepAndStop each cancel it.
     */
    private var countDownTimer: CountDownTimer? = null
    private var notificationReceiver: NotificationReceiver? = null
    /**
     * The three lateinit fields are assigned in onCreate; any public method called on an instance
     * before onCreate would throw UninitializedPropertyAccessException.
     */
    private lateinit var mAudioPlayServiceManager: AudioPlayServiceManager
    private lateinit var mNotificationHelper: MusicFragmentBase
    /**
     * Built once in onCreate and reused by playOrPause to return the service to the foreground.
     */
    private lateinit var mNotification: Notification

    override fun onBind(intent: Intent): IBinder? {
        // A new binder is made per bind; LocalBinder declares no members, so binding gives no
        // handle to the service itself.
        return LocalBinder()
    }

    override fun onCreate() {
        super.onCreate()
        Log.d(tag, "---------------------------onCreate: -----------------------------")
        instance = this
        registerNotificationReceiver()
        MediaPlayerController.getInstance(applicationContext)
        mAudioPlayServiceManager = AudioPlayServiceManager()
        mNotificationHelper = MusicFragmentBase()
        // Must run before startPlayback and createNotification, which both read the manager's
        // media session.
        mAudioPlayServiceManager.init(this, this)
        startPlayback()
        startSleepTimer()
        // The ID 900001 is shared by startForeground here and in playOrPause, by
        // cancelNotification in onDestroy and by the PendingIntent request code in openActivities.
        mNotification = mNotificationHelper.createNotification(this, 900001, mAudioPlayServiceManager.getMediaSession(), false)
        startForeground(900001, mNotification)
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(tag, "---------------------------onDestroy: -----------------------------")
        // The timer is cancelled first so its onFinish cannot broadcast an exit while teardown is
        // underway.
        countDownTimer?.cancel()
        mNotificationHelper.cancelNotification(this, 900001)
        mNotificationHelper.release(this)
        MediaPlayerController.getInstance(applicationContext).setBackgroundPlay(false)
        instance = null
        mAudioPlayServiceManager.release()
        unregisterReceiver(notificationReceiver)
        stopPlaybackService()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let {
            Log.d(tag, "onStartCommand: action=${it.action}")
            it.action
        }
        // START_NOT_STICKY tells the system not to recreate the service after it kills it.
        return START_NOT_STICKY
    }

    override fun onUnbind(intent: Intent?): Boolean {
        return super.onUnbind(intent)
    }

    override fun onPlay() {
        // Each of these four callbacks calls its super method first, then hands off to the
        // matching public transport method.
        super.onPlay()
        playOrPause()
    }

    override fun onSkipToPrevious() {
        super.onSkipToPrevious()
        playPrevious()
    }

    override fun onPause() {
        super.onPause()
        pausePlayback()
    }

    override fun onSkipToNext() {
        super.onSkipToNext()
        playNext()
    }

    /**
     * With no other registration in this class, the receiver gets the broadcasts listed below.
     * That includes MSG_EXIT_AUDIO_PLAY from the sleep timer's onFinish, but none of the
     * MSG_NOTIFICATION_* actions this service sends.
     */
    private fun registerNotificationReceiver() {
        notificationReceiver = NotificationReceiver()
        val intentFilter = IntentFilter().apply {
            addAction("com.fenvaro.videoconfig.CLICK_NOTIFICATION_START_OR_RESUME")
            addAction("com.fenvaro.videoconfig.CLICK_NOTIFICATION_PAUSE")
            addAction("com.fenvaro.videoconfig.CLICK_NOTIFICATION_NEXT")
            addAction("com.fenvaro.videoconfig.CLICK_NOTIFICATION_PREV")
            addAction("com.fenvaro.videoconfig.MSG_VIDEO_RENAME")
            addAction("com.fenvaro.videoconfig.CLICK_NOTIFICATION")
            addAction("com.fenvaro.videoconfig.MSG_PLAYER_START")
            addAction("com.fenvaro.videoconfig.MSG_EXIT_NOTIFICATION")
            addAction("com.fenvaro.videoconfig.MSG_EXIT_AUDIO_PLAY")
        }
        // On API 33 and later, RECEIVER_NOT_EXPORTED limits delivery to broadcasts from within
        // this app.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(notificationReceiver, intentFilter, RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(notificationReceiver, intentFilter)
        }
    }

    fun playOrPause() {
        val mediaPlayerController = MediaPlayerController.getInstance(applicationContext)
        // A player state of 4 resumes and any other state calls start.
        if (mediaPlayerController.getPlayState() == 4) {
            mediaPlayerController.resume()
        } else {
            mediaPlayerController.start()
        }
        startForeground(900001, mNotification)
        updatePlaybackState()
        val intent = Intent("com.fenvaro.videoconfig.MSG_NOTIFICATION_START_OR_RESUME")
        sendBroadcast(intent)
    }

    fun playNext() {
        // Metadata is refreshed after the skip, so the notification shows the newly current item
        // rather than the previous one.
        MediaPlayerController.getInstance(applicationContext).playNext(auto = false)
        updateNotification()
        updatePlaybackState()
        val intent = Intent("com.fenvaro.videoconfig.MSG_NOTIFICATION_NEXT")
        sendBroadcast(intent)
    }

    fun playPrevious() {
        MediaPlayerController.getInstance(applicationContext).playPrevious(false)
        updateNotification()
        updatePlaybackState()
        val intent = Intent("com.fenvaro.videoconfig.MSG_NOTIFICATION_PREV")
        sendBroadcast(intent)
    }

    fun pausePlayback() {
        // Passing false leaves the notification visible while paused but lets the system stop the
        // service; playOrPause calls startForeground again when playback resumes.
        stopForeground(false)
        MediaPlayerController.getInstance(applicationContext).pause()
        updatePlaybackState()
        val intent = Intent("com.fenvaro.videoconfig.MSG_NOTIFICATION_PAUSE")
        sendBroadcast(intent)
    }

    fun updateVideoNotification(reVideo: VideoItem?, reName: String?) {
        // The two arguments only gate the update; the metadata itself comes from the player's
        // current item and progress, not from reVideo or reName.
        if (reVideo != null && reName != null) {
            val currentVideo = getCurrentVideo()
            if (currentVideo != null) {
                mAudioPlayServiceManager.updateMetadata(buildNotificationText(), currentVideo)
            }
        }
    }

    /**
     * Does nothing when there is no current item; otherwise it updates now and publishes the
     * playback state a second time 3000 ms later on the main handler.
     */
    fun refreshNotificationDelayed() {
        val currentVideo = getCurrentVideo()
        if (currentVideo != null) {
            mAudioPlayServiceManager.updateMetadata(buildNotificationText(), currentVideo)
            updatePlaybackState()
            val intent = Intent("com.fenvaro.videoconfig.MSG_CHANGE_TIME")
            sendBroadcast(intent)
            handler.postDelayed({ updatePlaybackState() }, 3000L)
        }
    }

    /**
     * Makes no player call itself; it only republishes the state and announces the stop.
     */
    fun onStopAudio() {
        updatePlaybackState()
        val intent = Intent("com.fenvaro.videoconfig.MSG_STOP_AUDIO_PLAY")
        sendBroadcast(intent)
    }

    private fun updatePlaybackState() {
        // Maps the player's own state onto a PlaybackStateCompat state
        val playbackState = when (MediaPlayerController.getInstance(applicationContext).getPlayState()) {
            // Example: player state 3 while isPlaying is true gives 3
            // (PlaybackStateCompat.STATE_PLAYING); state 3 while not playing gives 2
            // (STATE_PAUSED); 5 gives 1 (STATE_STOPPED); anything unlisted gives 0 (STATE_NONE).
            3 -> if (isPlayingState()) 3 else 2
            1, 2, 4, 6 -> 2
            5 -> 1
            else -> 0
        }
        // The advertised actions are the same in every state; only the state code, position and
        // speed change.
        val stateBuilder = PlaybackStateCompat.Builder()
            .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE or
                    PlaybackStateCompat.ACTION_PAUSE or
                    PlaybackStateCompat.ACTION_PLAY or
                    PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                    PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                    PlaybackStateCompat.ACTION_STOP)
            .setState(playbackState,
                MediaPlayerController.getInstance(applicationContext).getCurrentPosition().toLong(),
                MediaPlayerController.getInstance(applicationContext).getSpeed()
            )
        mAudioPlayServiceManager.getMediaSession().apply {
            // The session is marked active on every publish, not just the first.
            setActive(true)
            setPlaybackState(stateBuilder.build())
        }
    }

    private fun isPlayingState(): Boolean {
        return MediaPlayerController.getInstance(applicationContext).isPlaying()
    }

    private fun stopPlaybackService() {
        stopForeground(true)
        stopSelf()
    }

    /**
     * Without a current item nothing happens: no play call, no metadata and no broadcast.
     */
    private fun startPlayback() {
        val currentVideo = getCurrentVideo()
        if (currentVideo != null) {
            MediaPlayerController.getInstance(applicationContext).play()
            mAudioPlayServiceManager.updateMetadata(buildNotificationText(), currentVideo)
            updatePlaybackState()
            val intent = Intent("com.fenvaro.videoconfig.MSG_NOTIFICATION_START_OR_RESUME")
            sendBroadcast(intent)
        }
    }

    private fun startSleepTimer() {
        val sleepTime = MediaPlayerController.getInstance(applicationContext).getSleepTime()
        Log.d(tag, "onAudioSleep: sleepTimeMs$sleepTime")
        countDownTimer?.cancel()
        // Zero or negative sleep time means no timer; any previous timer was cancelled just above
        // either way.
        if (sleepTime > 0) {
            // Integer division: 45000 ms gives "45 second", and 90000 ms gives 90000 / 60 / 1000 =
            // 1, so "1 minutes".
            val timeStr = if (sleepTime < 60000) "${sleepTime / 1000} second" else "${sleepTime / 60 / 1000} minutes"
            val toast = Toast.makeText(this, String.format(Locale.US, getString(R.string.coo_audio_sleep_timer_toast), timeStr), Toast.LENGTH_SHORT)
            toast.show()

            countDownTimer = object : CountDownTimer(sleepTime, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    Log.d(tag, "onTick: millisUntilFinished$millisUntilFinished")
                    // Each second, the remaining time is written back, so getSleepTime on the
                    // controller reports the countdown rather than the original length.
                    MediaPlayerController.getInstance(applicationContext).setSleepTime(millisUntilFinished)
                }

                override fun onFinish() {
                    Log.d(tag, "onFinish: ")
                    // This action is in the service's own receiver filter, so the timer's end
                    // reaches NotificationReceiver.
                    sendBroadcast(Intent("com.fenvaro.videoconfig.MSG_EXIT_AUDIO_PLAY"))
                }
            }.apply {
                start()
            }
        }
    }

    private fun buildNotificationText(): String {
        // getPositionMs returns the controller's duration, so this is the total-length text that
        // formatProgress pairs with the current position.
        val durationText = TimeFormatter.formatTime(getPositionMs())
        return TimeFormatter.formatProgress(MediaPlayerController.getInstance(applicationContext).getCurrentPosition(), durationText)
    }

    fun stopPlaybackAndExit() {
        countDownTimer?.cancel()
        // Stop comes before release on the controller, and only then is the service stopped, which
        // leads to onDestroy.
        MediaPlayerController.getInstance(applicationContext).stop()
        MediaPlayerController.getInstance(applicationContext).release()
        stopPlaybackService()
    }

    fun cancelSleepAndStop() {
        countDownTimer?.cancel()
        // Leaves the player itself untouched; it only clears the background-play flag before
        // shutting the service down.
        MediaPlayerController.getInstance(this).setBackgroundPlay(false)
        stopPlaybackService()
    }

    private fun updateNotification() {
        val currentVideo = getCurrentVideo()
        if (currentVideo != null) {
            val notificationText = buildNotificationText()
            mAudioPlayServiceManager.updateMetadata(notificationText, currentVideo)
        }
    }

    /**
     * These getters pass straight through to the controller and keep no state of their own.
     */
    fun getPlayPosition(): Int {
        return MediaPlayerController.getInstance(applicationContext).getCurrentPosition()
    }

    fun getPlayMode(): Int {
        return MediaPlayerController.getInstance(applicationContext).getPlayMode()
    }

    /**
     * Despite its name, this returns the controller's getDuration value.
     */
    fun getPositionMs(): Long {
        return MediaPlayerController.getInstance(applicationContext).getDuration()
    }

    fun getCurrentVideo(): VideoItem? {
        return MediaPlayerController.getInstance(applicationContext).getCurrentVideo()
    }

    fun getLoopMode(): Int {
        return MediaPlayerController.getInstance(applicationContext).getLoopMode()
    }

    fun isShuffleOn(): Boolean {
        return MediaPlayerController.getInstance(applicationContext).isShuffleOn()
    }

    fun getPlaylist(): List<VideoItem?>? {
        return MediaPlayerController.getInstance(applicationContext).getPlaylist()
    }

    fun openActivities() {
        // The three intents are implicit, with actions built from the package name, so the
        // resolving activities are whatever the manifest declares for them.
        val activityIntent = Intent().apply {
            action = "${packageName}.video.player"
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        val activityIntent2 = Intent().apply {
            action = "${packageName}.video.list"
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        val activityIntent3 = Intent().apply {
            action = "${packageName}.video.main"
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        val loopPlay = MediaPlayerController.getInstance(applicationContext).getPlaySource()
        val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        // Source 0 stacks main then player; any other source stacks main, list and player. The
        // last intent in each array ends up on top.
        if (loopPlay == 0) {
            val pendingIntent = PendingIntent.getActivities(this, 900001, arrayOf(activityIntent3, activityIntent), flag)
            try {
                pendingIntent.send()
            } catch (e: PendingIntent.CanceledException) {
                e.printStackTrace()
                try {
                    startActivities(arrayOf(activityIntent3, activityIntent))
                } catch (e: ActivityNotFoundException) {
                    startActivities(arrayOf(activityIntent))
                }
            }
        } else {
            val pendingIntent2 = PendingIntent.getActivities(this, 900001, arrayOf(activityIntent3, activityIntent2, activityIntent), flag)
            try {
                pendingIntent2.send()
            } catch (e: PendingIntent.CanceledException) {
                e.printStackTrace()
                try {
                    startActivities(arrayOf(activityIntent3, activityIntent2, activityIntent))
                } catch (e: ActivityNotFoundException) {
                    startActivities(arrayOf(activityIntent))
                }
            }
        }
        // Reached after any branch that does not throw, so opening the UI always ends this
        // service.
        cancelSleepAndStop()
    }

    /**
     * Inner and empty; it exists only so onBind has an IBinder to return.
     */
    inner class LocalBinder : Binder()
}
