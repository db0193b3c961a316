/*
 * Builds the media-style playback notification for MusicService without posting it. The
 * constructor prepares play, pause, next and previous actions backed by broadcast PendingIntents
 * and clears any showing notifications. createNotification rewrites the title and artist through
 * copyTitleAndArtist, then passes the description, state and session token to buildNotification.
 * That method ensures the channel on Android O and later, adds buttons according to the state's
 * allowed actions and the favourite and repeat settings, and returns a builder. Callers post the
 * result through the manager from getNotificationManager.
 */
package app.player2;

import app.music.DisplayUtils;
import app.music.IntentFactory;
import app.music.MusicActions;
import app.music.PlaylistUtils;
import app.resources.AppSettings;
import app.resources.DrawableRes;
import app.resources.StringIds;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import com.fenvaro.musiclib.service.MusicService;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;

public class NotificationHelper {
    private static final String logTag = "k";

    private final MusicService service;
    private final NotificationManager notificationManager;

    /**
     * Built once in the constructor and reused by every notification.
     */
    private final NotificationCompat.Action pauseAction;
    private final NotificationCompat.Action playAction;
    private final NotificationCompat.Action nextAction;
    private final NotificationCompat.Action previousAction;


    public NotificationHelper(MusicService service) {
        this.service = service;
        notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

        PendingIntent togglePlay = IntentFactory.createBroadcastPendingIntent(
                service,
                IntentFactory.createActionIntent(
                        service,
                        MusicActions.getInstance(service).togglePlayAction()));
        PendingIntent next = IntentFactory.createBroadcastPendingIntent(
                service,
                IntentFactory.createActionIntent(
                        service,
                        MusicActions.getInstance(service).nextAction()));
        PendingIntent previous = IntentFactory.createBroadcastPendingIntent(
                service,
                IntentFactory.createActionIntent(
                        service,
                        MusicActions.getInstance(service).previousAction()));
        PendingIntent pause = IntentFactory.createBroadcastPendingIntent(
                service,
                IntentFactory.createActionIntent(
                        service,
                        MusicActions.getInstance(service).pauseAction()));

        // The play button sends the toggle-play action, while the pause button sends the dedicated
        // pause action.
        playAction = new NotificationCompat.Action(
                DrawableRes.ic_notification_play,
                service.getResources().getString(StringIds.play),
                togglePlay
        );
        pauseAction = new NotificationCompat.Action(
                DrawableRes.ic_notification_pause,
                service.getResources().getString(StringIds.pause),
                pause
        );
        nextAction = new NotificationCompat.Action(
                DrawableRes.ic_notification_next,
                service.getResources().getString(StringIds.next),
                next
        );
        previousAction = new NotificationCompat.Action(
                DrawableRes.ic_notification_previous,
                service.getResources().getString(StringIds.previous),
                previous
        );

        // Cancel all notifications that are still showing.
        notificationManager.cancelAll();
    }

    private NotificationCompat.Builder buildNotification(
            PlaybackStateCompat state,
            MediaSessionCompat.Token token,
            boolean isPlaying,
            MediaDescriptionCompat description) {
        // Create the (mandatory) notification channel when running on Android Oreo.
        if (supportsChannels()) {
            createChannel();
        }

        boolean isFavorite = false;
        if (description.getMediaId() != null) {
            // The media id must be a decimal number, or Long.parseLong throws
            // NumberFormatException. A null id counts as not favourite.
            isFavorite = PlaylistUtils.instance.isFavorite(service, Long.parseLong(description.getMediaId()));
        }

        boolean isRepeatAll = DisplayUtils.isRepeatAll(service);
        boolean isRepeatOne = DisplayUtils.isRepeatOne(service);

        // The channel id must match the one createChannel registers, or the notification cannot be
        // shown on Android O and later.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, "channel_1");
        // The notification is marked as its group's summary only on devices from the two makers
        // checked here.
        boolean isVivo = Build.MANUFACTURER.equalsIgnoreCase("vivo") || Build.BRAND.equalsIgnoreCase("Coolpad");
        builder.setGroup("group")
                .setGroupSummary(isVivo);

        // Sends the change-favourite action; it backs the favourite button added below.
        PendingIntent closePendingIntent = IntentFactory.createBroadcastPendingIntent(
                service,
                IntentFactory.createActionIntent(
                        service,
                        MusicActions.getInstance(service).changeFavoriteAction()));
        // Sends the lyrics-window action and backs the button whose icon shows the repeat mode.
        PendingIntent lyricsPendingIntent = IntentFactory.createBroadcastPendingIntent(
                service,
                IntentFactory.createActionIntent(
                        service,
                        MusicActions.getInstance(service).createLyricsWindowAction()));

        final int sdkVersion = Build.VERSION.SDK_INT;
        // Used both for the cancel button and as the delete intent; the extra marks the stop as
        // coming from the notification.
        PendingIntent stopPendingIntent = IntentFactory.createBroadcastPendingIntent(
                service,
                IntentFactory.createActionIntent(
                        service,
                        MusicActions.getInstance(service).stopAction()).
                        putExtra("is_from_notification", true));
        // Compact-view indices follow the order actions are added below: with skip-previous
        // allowed, 1 is play/pause, 2 is next and 3 is the favourite button. Without
        // skip-previous, the indices shift down by one. Without skip-next, the favourite
        // button directly follows play/pause.
        boolean hasPrevious = (state.getActions() & PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) != 0;
        boolean hasNext = (state.getActions() & PlaybackStateCompat.ACTION_SKIP_TO_NEXT) != 0;
        // Example with neither skip allowed: the actions are play, favourite and repeat, and the
        // compact view shows {0, 1}. The repeat button is always added last and never falls within
        // the compact indices.
        int playIndex = hasPrevious ? 1 : 0;
        int[] compactIndices = hasNext
                ? new int[]{playIndex, playIndex + 1, playIndex + 2}
                : new int[]{playIndex, playIndex + 1};
        // The token ties the notification to the media session so the system can show its
        // controls.
        androidx.media.app.NotificationCompat.MediaStyle mediaStyle = new androidx.media.app.NotificationCompat.MediaStyle()
                .setMediaSession(token)
                .setShowActionsInCompactView(compactIndices)
                .setShowCancelButton(true)
                .setCancelButtonIntent(stopPendingIntent);
        builder.setStyle(mediaStyle);
        // From Android O on, the colour stays the dark background. Earlier versions use the
        // artwork's vibrant swatch when one exists.
        int color = ContextCompat.getColor(service, android.R.color.background_dark);
        if (sdkVersion < Build.VERSION_CODES.O && description.getIconBitmap() != null) {
            // Before Android O, take the colour from the album art's palette.
            Palette.Swatch vibrant = Palette.from(description.getIconBitmap()).generate().getVibrantSwatch();
            if (vibrant != null) {
                color = vibrant.getRgb();
            }
        }
        // Visibility 1 is VISIBILITY_PUBLIC, so the full content shows on the lock screen. Title,
        // text and subtext come from the rewritten description.
        builder.setColor(color)
                .setColorized(true)
                .setSmallIcon(DrawableRes.ic_notification)
                .setContentIntent(createContentIntent())
                .setContentTitle(description.getTitle())
                .setContentText(description.getSubtitle())
                .setSubText(description.getDescription())
                .setLargeIcon(description.getIconBitmap())
                .setDeleteIntent(stopPendingIntent)
                .setVisibility(1);

        // The order of the addAction calls sets the action indices that the compact view refers
        // to.
        if ((state.getActions() & PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) != 0) {
            builder.addAction(previousAction);
        }

        // Exactly one of pause or play shows, chosen by isPlaying.
        builder.addAction(isPlaying ? pauseAction : playAction);

        if ((state.getActions() & PlaybackStateCompat.ACTION_SKIP_TO_NEXT) != 0) {
            builder.addAction(nextAction);
        }

        // The icon reflects whether the current song is a favourite; both extra buttons share the
        // same label string.
        builder.addAction(isFavorite ? DrawableRes.ic_notification_favorite_on : DrawableRes.ic_notification_favorite_off,
                service.getResources().getString(StringIds.notification_action),
                closePendingIntent);

        // Repeat-one wins over repeat-all; with neither set, the icon shows repeat off.
        builder.addAction(isRepeatOne ? DrawableRes.ic_notification_repeat_one : (isRepeatAll ? DrawableRes.ic_notification_repeat_all : DrawableRes.ic_notification_repeat_off),
                service.getResources().getString(StringIds.notification_action),
                lyricsPendingIntent);

        return builder;
    }

    /**
     * Creates the low-importance channel only if it is missing, so repeated calls reuse the
     * existing one. NotificationChannel needs API 26, which supportsChannels guarantees before
     * this is called.
     */
    private void createChannel() {
        if (notificationManager.getNotificationChannel("channel_1") == null) {
            NotificationChannel notificationChannel =
                    new NotificationChannel("channel_1",
                            "music player",
                            NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setDescription("MediaSession and MediaPlayer");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);

            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationChannel.setShowBadge(false);

            notificationManager.createNotificationChannel(notificationChannel);
            Log.d(logTag, "createChannel: New channel created");
        } else {
            Log.d(logTag, "createChannel: Existing channel reused");
        }
    }

    private PendingIntent createContentIntent() {
        // Tapping the notification opens the main activity configured in AppSettings.
        Intent openUI = IntentFactory.createIntent(service,
                AppSettings.getInstance().getMainActivity());

        return IntentFactory.createActivityPendingIntent(service, openUI);
    }

    private boolean supportsChannels() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public Notification createNotification(MediaMetadataCompat metadata,
                                           PlaybackStateCompat state,
                                           MediaSessionCompat.Token token) {
        // Only STATE_PLAYING counts as playing, so buffering or paused states show the play
        // button.
        boolean isPlaying = state.getState() == PlaybackStateCompat.STATE_PLAYING;
        MediaMetadataCompat metadataCompat = PlaybackControls.instance.copyTitleAndArtist(metadata);
        MediaDescriptionCompat description = metadataCompat.getDescription();

        NotificationCompat.Builder notificationBuilder = buildNotification(state, token, isPlaying, description);
        return notificationBuilder.build();
    }

    /**
     * Exposes the manager so the caller can post or cancel the built notification.
     */
    public NotificationManager getNotificationManager() {
        return notificationManager;
    }
}
