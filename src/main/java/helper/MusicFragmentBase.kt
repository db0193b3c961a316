/*
 * createNotification reads the title, subtitle and playing state from the media session's
 * controller. It builds a media-style notification whose tap, dismiss and three buttons each send
 * a broadcast limited to this app's own package. The returned Notification is not posted here; the
 * caller shows it. cancelNotification later removes it by the same id.
 */
package helper

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

/**
 * The notification of AudioPlayService: the current video from the media session, with previous,
 * play/pause and next buttons that broadcast the service's CLICK_NOTIFICATION_* actions.
 */
class MusicFragmentBase {

    /**
     * Holds the last builder made by createNotification until release clears it.
     */
    private var builder: NotificationCompat.Builder? = null

    fun createNotification(context: Context, id: Int, mediaSession: MediaSessionCompat, ongoing: Boolean): Notification {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and later, the channel is created on every call; creating one that
            // already exists with the same id is allowed.
            NotificationManagerCompat.from(context).createNotificationChannel(NotificationChannel(CHANNEL_ID, "Audio play", NotificationManager.IMPORTANCE_LOW))
        }
        // When the session has no metadata, the title and text are null.
        val description = mediaSession.controller.metadata?.description
        // The fourth action's icon, label and broadcast are chosen from whether this state equals
        // 3.
        val playing = mediaSession.controller.playbackState?.state == 3
        // Request codes run from id to id+4, one per broadcast. With id 100: 100 is the tap, 101
        // the dismiss, 102 previous, 103 play or pause, and 104 next.
        val notificationBuilder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_media_play)
            .setContentTitle(description?.title)
            .setContentText(description?.subtitle)
            .setContentIntent(broadcast(context, id, "com.fenvaro.videoconfig.CLICK_NOTIFICATION"))
            .setDeleteIntent(broadcast(context, id + 1, "com.fenvaro.videoconfig.MSG_EXIT_NOTIFICATION"))
            .addAction(android.R.drawable.ic_media_previous, "Previous", broadcast(context, id + 2, "com.fenvaro.videoconfig.CLICK_NOTIFICATION_PREV"))
            .addAction(
                if (playing) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play,
                if (playing) "Pause" else "Play",
                broadcast(context, id + 3, if (playing) "com.fenvaro.videoconfig.CLICK_NOTIFICATION_PAUSE" else "com.fenvaro.videoconfig.CLICK_NOTIFICATION_START_OR_RESUME")
            )
            .addAction(android.R.drawable.ic_media_next, "Next", broadcast(context, id + 4, "com.fenvaro.videoconfig.CLICK_NOTIFICATION_NEXT"))
            .setStyle(androidx.media.app.NotificationCompat.MediaStyle().setMediaSession(mediaSession.sessionToken).setShowActionsInCompactView(0, 1, 2))
            .setOngoing(ongoing)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        builder = notificationBuilder
        return notificationBuilder.build()
    }

    fun cancelNotification(context: Context, id: Int) {
        NotificationManagerCompat.from(context).cancel(id)
    }

    fun release(context: Context) {
        // The context parameter is not used.
        builder = null
    }

    private fun broadcast(context: Context, requestCode: Int, action: String): PendingIntent {
        // setPackage limits delivery to receivers inside this app.
        val intent = Intent(action).setPackage(context.packageName)
        // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions.
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching intent.
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
    }

    companion object {
        private const val CHANNEL_ID = "audio_play_service"
    }
}
