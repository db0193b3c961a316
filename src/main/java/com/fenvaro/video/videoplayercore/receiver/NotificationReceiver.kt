/*
 * Turns broadcast actions from the playback notification and the player into calls on the running
 * AudioPlayService. Each action maps to one service call, except the two exit actions, and any
 * action not listed is ignored.
 */
package com.fenvaro.video.videoplayercore.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.fenvaro.video.videoplayercore.service.AudioPlayService

/** The notification's buttons and the player's messages, handed to the running AudioPlayService. */
class NotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // With no running service the broadcast is dropped.
        val service = AudioPlayService.sharedInstance ?: return
        when (intent.action) {
            "com.fenvaro.videoconfig.CLICK_NOTIFICATION_START_OR_RESUME" -> service.playOrPause()
            "com.fenvaro.videoconfig.CLICK_NOTIFICATION_PAUSE" -> service.pausePlayback()
            "com.fenvaro.videoconfig.CLICK_NOTIFICATION_NEXT" -> service.playNext()
            "com.fenvaro.videoconfig.CLICK_NOTIFICATION_PREV" -> service.playPrevious()
            "com.fenvaro.videoconfig.MSG_VIDEO_RENAME" -> service.refreshNotificationDelayed()
            "com.fenvaro.videoconfig.CLICK_NOTIFICATION" -> service.openActivities()
            "com.fenvaro.videoconfig.MSG_PLAYER_START" -> service.cancelSleepAndStop()
            "com.fenvaro.videoconfig.MSG_EXIT_NOTIFICATION", "com.fenvaro.videoconfig.MSG_EXIT_AUDIO_PLAY" -> {
                // Stops the audio first, then has the service stop playback and exit, in this
                // order.
                service.onStopAudio()
                service.stopPlaybackAndExit()
            }
        }
    }
}
