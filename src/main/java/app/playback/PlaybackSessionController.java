/*
 * Connects a music service to the platform media session: it creates the session, publishes track
 * metadata and playback state to it, and keeps the foreground media notification in step with
 * play, pause and stop. Session transport callbacks and media-button taps come back through
 * SessionCallback. Some are forwarded to the PlaybackCallback given to the constructor, and others
 * are broadcast as action intents. Metadata and playback state are cached in fields that the inner
 * notification updater reads when it builds a notification. publishMetadata must therefore run
 * before a playing state arrives, or no notification is shown. Cover art loads asynchronously
 * through Glide and is published only if the song is still current.
 */
package app.playback;

import app.resources.AppSettings;
import app.resources.DrawableRes;
import app.resources.StringIds;

import app.model.Music;

import app.player2.MediaButtonHandler;
import app.player2.MediaButtonListener;
import app.player2.NotificationHelper;
import app.player2.PlaybackControls;
import app.player2.SimpleCallback;

import app.music.DisplayUtils;
import app.music.IntentFactory;
import app.music.MusicActions;
import app.music.AnalyticsTracker;
import app.music.MusicUriHelper;
import app.music.PlaylistUtils;

import app.logging.Logger;
import app.prefs.PrefsUtil;
import app.cover.AlbumCoverDownloader;
import app.compat.ForegroundServiceHelper;
import app.compat.MediaButtonIntentReceiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenvaro.musiclib.activity.ForegroundPixelActivity;
import com.fenvaro.musiclib.service.MusicService;

public class PlaybackSessionController {
  /**
   * Owning service, used as the context for the session, resources, notifications and broadcasts.
   * It also holds the session token that the notification builder reads back.
   */
  private final MusicService service;
  private NotificationManager notificationManager;
  private MediaSessionCompat mediaSession;
  /**
   * Last metadata given to publishMetadata. applySongMetadata compares against it to skip
   * redundant updates, and the notification updater builds every notification from it.
   */
  private MediaMetadataCompat metadata;
  private PlaybackStateCompat.Builder stateBuilder;
  /**
   * Last state built by updatePlaybackState or refreshPlaybackState. refreshPlaybackState does
   * nothing while it is still null.
   */
  private PlaybackStateCompat playbackState;
  private NotificationHelper notificationBuilder;
  /**
   * Shared between the updater, which rebuilds it, and startForegroundNotification, which reuses
   * whatever was built last.
   */
  private Notification notification;
  /**
   * Set once showNotification has asked the service to start itself, and cleared only by
   * hideNotification.
   */
  private boolean isForeground;
  private boolean initialized = false;
  /**
   * Id cancelled by stopNotification.
   */
  private int notificationId = 11086;
  private NotificationStateUpdater notificationUpdater;
  private PlaybackCallback callback;

  public PlaybackSessionController(MusicService service, PlaybackCallback callback) {
    this.service = service;
    notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
    this.callback = callback;
    // The session is set up here, so every other method can rely on the helper and updater fields
    // existing, though the session itself may be null if creation failed.
    setupMediaSession(this.service);
  }

  /**
   * Appends a favorite action and a lyrics action to the caller's builder and returns that same
   * builder; callers use it only on Android 13 and later. Without metadata the favorite icon shows
   * off. The media id is parsed as a long, so the default metadata's "-1" queries the favorite
   * state for -1. The lyrics icon gives "displayed" priority over "locked": displayed false with
   * locked true gives the locked icon. Both actions share one empty Bundle and one label string.
   */
  private PlaybackStateCompat.Builder addCustomActions(PlaybackStateCompat.Builder builder) {
    if (service != null) {
      boolean isFavorite = false;
      if (metadata != null) {
        MediaDescriptionCompat description = PlaybackControls.instance.copyTitleAndArtist(metadata).getDescription();
        if (description.getMediaId() != null) {
          isFavorite = PlaylistUtils.instance.isFavorite(service, Long.parseLong(description.getMediaId()));
        }
      }
      final boolean isLyricsLocked = DisplayUtils.isLyricsLocked(service);
      final boolean isLyricsDisplayed = DisplayUtils.isLyricsDisplayed(service);
      Bundle extras = new Bundle();
      builder.addCustomAction(new PlaybackStateCompat.CustomAction.Builder("custom_action_favorite", service.getResources().getString(StringIds.customActionLabel), isFavorite ? DrawableRes.favoriteOn : DrawableRes.favoriteOff)
              .setExtras(extras)
              .build());
      builder.addCustomAction(new PlaybackStateCompat.CustomAction.Builder("custom_action_lyric", service.getResources().getString(StringIds.customActionLabel), isLyricsDisplayed ? DrawableRes.lyricOn : isLyricsLocked ? DrawableRes.lyricLocked : DrawableRes.lyricOff)
              .setExtras(extras)
              .build());
    }
    return builder;
  }

  private void applySongMetadata(final Music song, long audioSessionId, Bitmap cover, boolean isAlbumPicture) {
    try {
      MediaMetadataCompat metadata = this.metadata;
      // Comparison uses the Artist_Copy and Title_Copy keys, not the main title and artist.
      // updateLyricsMetadata overwrites the main keys with lyric text but keeps the copies, so a
      // lyric overlay alone never forces a rebuild here. A null album name, missing key or null
      // stored bitmap throws from equals or sameAs and falls through to the catch, which publishes
      // anyway.
      if (metadata == null
              || !metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID).equals(String.valueOf(song.getMusicId()))
              || !metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM).equals(song.getAlbumName())
              || !metadata.getString("android.media.metadata.Artist_Copy").equals(song.getArtistName())
              || !metadata.getString("android.media.metadata.Title_Copy").equals(song.getTitle())
              || metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) != song.getDuration()
              || !metadata.getBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART).sameAs(cover)
              || metadata.getLong("android.media.metadata.Audio_Session_Id") != audioSessionId
              || metadata.getLong("android.media.metadata.Is_Album_Picture") != (isAlbumPicture ? 1 : 0)) {
        // Every rebuild resets the lyrics flag to 0, so a new song or cover clears any lyric
        // overlay.
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
        builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, String.valueOf(song.getMusicId()))
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, song.getAlbumName())
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, song.getArtistName())
                .putString("android.media.metadata.Artist_Copy", song.getArtistName())
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, song.getTitle())
                .putString("android.media.metadata.Title_Copy", song.getTitle())
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, song.getDuration())
                .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, cover)
                .putLong("android.media.metadata.Audio_Session_Id", audioSessionId)
                .putLong("android.media.metadata.Is_Album_Picture", isAlbumPicture ? 1L : 0L)
                .putLong("android.media.metadata.Is_Bluetooth_Lyrics", 0L);
        publishMetadata(builder.build());
      }
    } catch (Exception e) {
      // Build new metadata fallback
      MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
      // Same keys as the builder above; keep both in step, since either path may publish.
      builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, String.valueOf(song.getMusicId()))
              .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, song.getAlbumName())
              .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, song.getArtistName())
              .putString("android.media.metadata.Artist_Copy", song.getArtistName())
              .putString(MediaMetadataCompat.METADATA_KEY_TITLE, song.getTitle())
              .putString("android.media.metadata.Title_Copy", song.getTitle())
              .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, song.getDuration())
              .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, cover)
              .putLong("android.media.metadata.Audio_Session_Id", audioSessionId)
              .putLong("android.media.metadata.Is_Album_Picture", isAlbumPicture ? 1L : 0L)
              .putLong("android.media.metadata.Is_Bluetooth_Lyrics", 0L);
      publishMetadata(builder.build());
    }
  }

  /**
   * Releases any previous session and then tries the plain constructor. If that throws, it retries
   * with an explicit media-button receiver component. If both fail, mediaSession stays null and
   * every later session call is skipped by null checks. The notification helper and updater are
   * still created in that case.
   */
  private void setupMediaSession(MusicService service) {
    initialized = true;
    if (mediaSession != null) {
      mediaSession.release();
      mediaSession = null;
    }
    if (service != null) {
      try {
        mediaSession = new MediaSessionCompat(service, "MusicService");
      } catch (Exception e) {
        Logger.logException(e);
        try {
          // 手动指定 BroadcastReceiver
          ComponentName componentName = new ComponentName(service.getPackageName(), MediaButtonIntentReceiver.class.getName());
          mediaSession = new MediaSessionCompat(service, "MusicService", componentName, null);
        } catch (Exception e1) {
          e1.printStackTrace();
          Logger.logException(e);
        }
      }
    }
    if (mediaSession != null) {
      mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS | MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_QUEUE_COMMANDS);
    }
    // Until updatePlaybackState supplies a builder, the session advertises only play and
    // play-pause.
    stateBuilder = new PlaybackStateCompat.Builder()
            .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PLAY_PAUSE);
    if (mediaSession != null) {
      mediaSession.setPlaybackState(stateBuilder.build());
      SessionCallback sessionCallback = new SessionCallback();
      mediaSession.setCallback(sessionCallback);
      service.setSessionToken(mediaSession.getSessionToken());
    }
    if (service != null) {
      notificationBuilder = new NotificationHelper(service);
    }
    // Created unconditionally, so updatePlaybackState's null check always passes once construction
    // finishes.
    notificationUpdater = new NotificationStateUpdater();
  }

  /** Releases the media session and its callback; the service calls this as it is destroyed. */
  public void release() {
    // Only the session is dropped; the cached metadata, state and notification stay.
    // setupMediaSession is private and runs only from the constructor, so after this every session
    // call here becomes a no-op.
    if (mediaSession != null) {
      mediaSession.release();
      mediaSession = null;
    }
  }

  /**
   * @return 检查版本是否高于Android Q
   */
  public static boolean isAboveAndroidQ() {
    // Strictly greater than Q, so this is true from API 30 onward.
    return Build.VERSION.SDK_INT > Build.VERSION_CODES.Q;
  }

  /**
   * Loads the current song's cover scaled and center-cropped to 250 by 250, with the default art
   * as placeholder and error image. Success publishes the bitmap with the album-picture flag set
   * and then runs the callback. Failure publishes the decoded default art with the flag cleared,
   * runs the callback, and then starts a download. With no current song it returns without ever
   * calling the callback.
   */
  public void loadCover(final AppSettings mAppSettings, long audioSessionId, SimpleCallback mCoverLoadedCallback) {
    final Music music = mAppSettings.getCurrentMusic();
    if (music == null) {
      return;
    }
    String coverUrl = MusicUriHelper.instance.getMusicCoverPath(service, music);
    Glide.with(service).asBitmap().load(coverUrl)
            .override(250, 250)
            .centerCrop()
            .placeholder(DrawableRes.defaultAlbumArt)
            .error(DrawableRes.defaultAlbumArt)
            .into(new CustomTarget<Bitmap>() {
              @Override
              public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // The song may have been cleared or changed while Glide was loading, so the captured
                // song is published only if it is still the current one.
                if (mAppSettings.getCurrentMusic() == null
                        || mAppSettings.getCurrentMusic().getMusicId() != music.getMusicId()) {
                  return;
                }
                applySongMetadata(music, audioSessionId, resource, true);
                mCoverLoadedCallback.perform();
              }

              @Override
              public void onLoadFailed(Drawable errorDrawable) {
                // Same staleness check as the success path, so a late failure for a song the user
                // has already skipped changes nothing.
                if (mAppSettings.getCurrentMusic() == null
                        || mAppSettings.getCurrentMusic().getMusicId() != music.getMusicId()) {
                  return;
                }
                Bitmap cover = BitmapFactory.decodeResource(service.getResources(), DrawableRes.defaultAlbumArt);
                applySongMetadata(music, audioSessionId, cover, false);
                mCoverLoadedCallback.perform();
                // The download runs on its own after the callback has fired; this code does not
                // republish metadata when the download finishes.
                AlbumCoverDownloader.download(service, music, new AlbumCoverDownloader.DownloadListener() {
                  @Override
                  public void onResult(String path, int where) {
                    // Analytics is wrapped separately so a logging failure cannot stop the cover
                    // path from being saved below.
                    try {
                      Bundle bundle = new Bundle();
                      // Only the codes 1, 0 and -1 log an "album_download" event, each with its
                      // own status; any other value logs nothing.
                      if (where == 1) {
                        bundle.putString("status", "BING_SUCCESS");
                        AnalyticsTracker.instance.logEvent("album_download", bundle);
                      } else if (where == 0) {
                        bundle.putString("status", "KUWO_SUCCESS");
                        AnalyticsTracker.instance.logEvent("album_download", bundle);
                      } else if (where == -1) {
                        bundle.putString("status", "FAIL");
                        AnalyticsTracker.instance.logEvent("album_download", bundle);
                      }
                    } catch (Exception e) {
                      e.printStackTrace();
                      Logger.logException(e);
                    }
                    // This check only requires some current song, not the same one, so the path is
                    // stored for the captured song even after a track change.
                    if (mAppSettings.getCurrentMusic() != null && !path.isEmpty()) {
                      MusicUriHelper.setMusicCover(service, music, path);
                      service.sendBroadcast(IntentFactory.createActionIntent(service, MusicActions.getInstance(service).getRefreshCoverAction()));
                    }
                  }

                  @Override
                  public void onStart() {
                  }
                });
              }

              @Override
              public void onLoadCleared(Drawable placeholder) {

              }
            });
  }

  /**
   * Publishes placeholder metadata with id "-1", an empty album and artist, the default title,
   * zero duration and the default art. It bypasses the change check. Because the id is "-1", the
   * next applySongMetadata call for a real song always differs and republishes.
   */
  public void setDefaultMetadata() {
    Bitmap cover = BitmapFactory.decodeResource(service.getResources(), DrawableRes.defaultAlbumArt);
    MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
    builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, String.valueOf(-1))
            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, "")
            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "")
            .putString("android.media.metadata.Artist_Copy", "")
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, service.getResources().getString(StringIds.defaultTitle))
            .putString("android.media.metadata.Title_Copy", service.getResources().getString(StringIds.defaultTitle))
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0L)
            .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, cover)
            .putLong("android.media.metadata.Audio_Session_Id", 0L)
            .putLong("android.media.metadata.Is_Album_Picture", 0L)
            .putLong("android.media.metadata.Is_Bluetooth_Lyrics", 0L);
    publishMetadata(builder.build());
  }

  /**
   * Reuses the last notification built by the updater. It does nothing until showNotification or
   * updateNotificationForPause has built one, and uses the same id those methods post with.
   */
  public void startForegroundNotification() {
    if (notification != null) {
      try {
        service.startForeground(412, notification);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public MediaMetadataCompat getMetadata() {
    return metadata;
  }

  /**
   * On Android 13 and later the custom actions are appended to the caller's builder itself before
   * building. The state then goes to the session, with an IllegalStateException logged rather than
   * thrown. Finally the notification follows the state: playing shows it and promotes the service,
   * paused demotes it but keeps it posted, stopped removes it. Buffering and other states leave it
   * untouched.
   */
  public void updatePlaybackState(PlaybackStateCompat.Builder builder) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      playbackState = addCustomActions(builder).build();
    } else {
      playbackState = builder.build();
    }
    try {
      if (mediaSession != null) {
        mediaSession.setPlaybackState(playbackState);
      }
    } catch (IllegalStateException e) {
      Logger.logException(e);
      e.printStackTrace();
    }
    if (notificationUpdater != null) {
      switch (playbackState.getState()) {
        case PlaybackStateCompat.STATE_PLAYING:
          notificationUpdater.showNotification(playbackState);
          break;
        case PlaybackStateCompat.STATE_PAUSED:
          notificationUpdater.updateNotificationForPause(playbackState);
          break;
        case PlaybackStateCompat.STATE_STOPPED:
          notificationUpdater.hideNotification(playbackState);
          break;
        default:
          break;
      }
    }
  }

  /**
   * The field is cached before the session check, so the notification updater sees new metadata
   * even when no session exists. The session is activated on the first publish, and activation is
   * attempted even if setMetadata threw.
   */
  public void publishMetadata(MediaMetadataCompat metadata) {
    Logger.logVerbose("onPrepareCallBack");
    this.metadata = metadata;
    if (mediaSession != null) {
      try {
        mediaSession.setMetadata(metadata);
      } catch (Exception e) {
        Logger.logException(e);
        e.printStackTrace();
      }
      if (!mediaSession.isActive()) {
        mediaSession.setActive(true);
      }
    }
  }

  public boolean isForeground() {
    return isForeground;
  }

  /**
   * Does nothing for a null service. Otherwise it drops foreground status, removes the
   * notification and cancels notificationId. The log line records whether the service and the
   * notification manager are null. isForeground is left unchanged.
   */
  public void stopNotification(MusicService mMusic) {
    Logger.logDebug("service=" + (mMusic == null) + "_" + (notificationManager == null));
    if (mMusic != null) {
      Logger.logInfo("stopForeground");
      mMusic.stopForeground(true);
      if (notificationManager != null) {
        try {
          notificationManager.cancel(notificationId);
        } catch (SecurityException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Republishes only when PlaybackControls reports the cached metadata as a lyrics overlay. It
   * uses the result of copyTitleAndArtist; otherwise nothing is sent.
   */
  public void refreshMetadata() {
    MediaMetadataCompat metadata = getMetadata();
    if (metadata != null) {
      if (PlaybackControls.instance.isBluetoothLyrics(metadata)) {
        publishMetadata(PlaybackControls.instance.copyTitleAndArtist(metadata));
      }
    }
  }

  /**
   * Keeps every other key and overwrites the title with the lyric line. The artist becomes "artist
   * - album", so artist "A" and album "B" give "A - B". It then sets the lyrics flag to 1. Above
   * Android Q the notification is refreshed from the cached state, without a new builder, so it
   * shows the new text.
   */
  public void updateLyricsMetadata(String lyrics, String artist, String album) {
    if (metadata != null) {
      MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder(metadata);
      builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, lyrics)
              .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artist + " - " + album)
              .putLong("android.media.metadata.Is_Bluetooth_Lyrics", 1L);
      publishMetadata(builder.build());
      if (isAboveAndroidQ()) {
        refreshPlaybackState(null);
      }
    }
  }

  public void refreshPlaybackState(PlaybackStateCompat.Builder builder) {
    if (playbackState != null) {
      // With a null builder, or below Android 13, the cached state is reused as it is and is not
      // re-sent to the session; only the notification is refreshed.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && builder != null) {
        playbackState = addCustomActions(builder).build();
        try {
          if (mediaSession != null) {
            mediaSession.setPlaybackState(playbackState);
          }
        } catch (IllegalStateException e) {
          Logger.logException(e);
          e.printStackTrace();
        }
      }

      // Same routing as updatePlaybackState, but any failure in notification work is logged
      // instead of propagating to the caller.
      try {
        switch (playbackState.getState()) {
          case PlaybackStateCompat.STATE_PLAYING:
            notificationUpdater.showNotification(playbackState);
            break;
          case PlaybackStateCompat.STATE_PAUSED:
            notificationUpdater.updateNotificationForPause(playbackState);
            break;
          case PlaybackStateCompat.STATE_STOPPED:
            notificationUpdater.hideNotification(playbackState);
            break;
          default:
            break;
        }
      } catch (Exception e) {
        Logger.logException(e);
        e.printStackTrace();
      }
    }
  }

  /**
   * Works on the outer instance's fields: it reads metadata and notificationBuilder, and rewrites
   * notification and isForeground. startForegroundNotification and the next call here see the
   * result.
   */
  class NotificationStateUpdater {

    private void hideNotification(PlaybackStateCompat state) {
      Logger.logInfo("stopForeground");
      // Passing true also removes the posted notification along with foreground status.
      service.stopForeground(true);
      isForeground = false;
    }

    /**
     * Needs cached metadata; without it nothing happens. If the service is not yet foreground, it
     * first starts the service itself, and the flag is set even if that start was refused. It then
     * calls startForeground.
     */
    private void showNotification(PlaybackStateCompat state) {
      if (metadata != null) {
        if (notificationBuilder != null) {
          notification = notificationBuilder.createNotification(metadata, state, service.getSessionToken());
        }

        if (!isForeground) {
          try {
            service.startService(IntentFactory.createIntent(service, MusicService.class));
          } catch (IllegalStateException e) {
            e.printStackTrace();
          }
          isForeground = true;
        }
        if (notification != null) {
          try {
            service.startForeground(412, notification);
          } catch (Exception e) {
            // From Android 12 a refused foreground start is detected through the helper and
            // answered by launching an activity. Other exceptions on those versions are not
            // printed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
              if (ForegroundServiceHelper.isStartNotAllowed(e)) {
                launchForegroundActivity();
              }
            } else {
              e.printStackTrace();
            }
          }
        }
      }
    }

    /**
     * NEW_TASK is required because the activity is started from a service context rather than from
     * an activity.
     */
    private void launchForegroundActivity() {
      try {
        Intent intent = IntentFactory.createIntent(service, ForegroundPixelActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.startActivity(intent);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    /**
     * stopForeground(false) drops foreground status but leaves the notification posted. The
     * rebuilt paused notification is then reposted under the same id, so it replaces the one on
     * screen. isForeground stays true, so the next play skips startService and goes straight to
     * startForeground.
     */
    private void updateNotificationForPause(PlaybackStateCompat state) {
      if (metadata != null) {
        Logger.logDebug("updateNotificationForPause");
        Logger.logVerbose("stopForeground");
        service.stopForeground(false);
        if (notificationBuilder != null) {
          notification = notificationBuilder.createNotification(metadata, state, service.getSessionToken());
        }
        try {
          if (notificationBuilder != null && notificationBuilder.getNotificationManager() != null) {
            if (notification != null) {
              notificationBuilder.getNotificationManager().notify(412, notification);
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
          Logger.logException(e);
        }
      }
    }
  }

  /**
   * Receives the transport commands that SessionCallback forwards. Every forwarding call is
   * guarded against a null callback.
   */
  public interface PlaybackCallback {
    void blue_onSeekTo(long pos);

    void blue_play();

    void blue_pause();

    void blue_next();

    void blue_previous();

    void blue_setPlaybackSpeed(float speed);

    void blue_changeFavorite();

    void blue_createLyricsWindow();
  }

  /**
   * Session callbacks either call PlaybackCallback directly or broadcast action intents through
   * the application context from AppSettings. Button taps are decoded by MediaButtonHandler and
   * come back through the MediaButtonListener methods.
   */
  public class SessionCallback extends MediaSessionCompat.Callback implements MediaButtonListener {
    MediaButtonHandler mediaButtonReceiver;

    SessionCallback() {
      // The handler reports decoded taps back to this object, so it must exist before any
      // media-button event arrives.
      mediaButtonReceiver = new MediaButtonHandler();
      mediaButtonReceiver.setListener(this);
    }

    @Override
    public void onSetPlaybackSpeed(float speed) {
      super.onSetPlaybackSpeed(speed);
      Logger.logInfo("speed=" + speed);
      if (callback != null) {
        callback.blue_setPlaybackSpeed(speed);
      }
    }

    /**
     * Shuffle mode and queue-item selection are only logged; nothing is forwarded.
     */
    @Override
    public void onSetShuffleMode(int shuffleMode) {
      super.onSetShuffleMode(shuffleMode);
      Logger.logInfo("onSetShuffleMode");
    }

    @Override
    public void onSkipToNext() {
      Logger.logDebug("onSkipToNext");
      if (callback != null) {
        callback.blue_next();
      }
    }

    @Override
    public void onSkipToPrevious() {
      Logger.logDebug("onSkipToPrevious");
      if (callback != null) {
        callback.blue_previous();
      }
    }

    @Override
    public void onSkipToQueueItem(long id) {
      super.onSkipToQueueItem(id);
      Logger.logInfo("onSkipToQueueItem_id=" + id);
    }

    /**
     * Gated by the "key_one_click" preference, which defaults to true. It sends three broadcasts
     * in order: toggle play, widget list, and play-pause button.
     */
    @Override
    public void onOneTap() {
      Logger.logDebug("onOneTap");
      if ((Boolean) PrefsUtil.getPref(AppSettings.getContext(), "key_one_click", true)) {
        AppSettings.getContext().sendBroadcast(IntentFactory.createActionIntent(AppSettings.getContext(), MusicActions.companion.getInstance(AppSettings.getContext()).togglePlayAction()));
        AppSettings.getContext().sendBroadcast(IntentFactory.createActionIntent(AppSettings.getContext(), MusicActions.companion.getInstance(AppSettings.getContext()).upWidgetListViewAction()));
        AppSettings.getContext().sendBroadcast(IntentFactory.createActionIntent(AppSettings.getContext(), MusicActions.companion.getInstance(AppSettings.getContext()).buttonPlayPauseAction()));
      }
    }

    /**
     * Sends the same three broadcasts as onOneTap but without any preference check.
     */
    @Override
    public void onPlayPause() {
      Logger.logDebug("onPlayPause");
      AppSettings.getContext().sendBroadcast(IntentFactory.createActionIntent(AppSettings.getContext(), MusicActions.companion.getInstance(AppSettings.getContext()).togglePlayAction()));
      AppSettings.getContext().sendBroadcast(IntentFactory.createActionIntent(AppSettings.getContext(), MusicActions.companion.getInstance(AppSettings.getContext()).upWidgetListViewAction()));
      AppSettings.getContext().sendBroadcast(IntentFactory.createActionIntent(AppSettings.getContext(), MusicActions.companion.getInstance(AppSettings.getContext()).buttonPlayPauseAction()));
    }

    @Override
    public void onDoubleTap() {
      Logger.logDebug("onDoubleTap");
      // Each multi-tap preference defaults to true when unset; a double tap broadcasts next and a
      // triple tap previous.
      if ((Boolean) PrefsUtil.getPref(AppSettings.getContext(), "key_double_click", true)) {
        AppSettings.getContext().sendBroadcast(IntentFactory.createActionIntent(AppSettings.getContext(), MusicActions.companion.getInstance(AppSettings.getContext()).nextAction()));
      }
    }

    @Override
    public void onThreeTap() {
      Logger.logDebug("onThreeTap");
      if ((Boolean) PrefsUtil.getPref(AppSettings.getContext(), "key_third_click", true)) {
        AppSettings.getContext().sendBroadcast(IntentFactory.createActionIntent(AppSettings.getContext(), MusicActions.companion.getInstance(AppSettings.getContext()).previousAction()));
      }
    }

    /**
     * Unlike onSkipToNext, this path broadcasts an intent instead of calling PlaybackCallback.
     */
    @Override
    public void onNextAction() {
      Logger.logDebug("onNextAction");
      try {
        AppSettings.getContext().sendBroadcast(IntentFactory.createActionIntent(AppSettings.getContext(), MusicActions.companion.getInstance(AppSettings.getContext()).nextAction()));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    @Override
    public void onPreviousAction() {
      Logger.logDebug("onPreviousAction");
      try {
        AppSettings.getContext().sendBroadcast(IntentFactory.createActionIntent(AppSettings.getContext(), MusicActions.companion.getInstance(AppSettings.getContext()).previousAction()));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    /**
     * The ids match those added in addCustomActions; any other action is ignored after the
     * superclass call.
     */
    @Override
    public void onCustomAction(String action, Bundle extras) {
      super.onCustomAction(action, extras);
      Logger.logInfo("onCustomAction");
      if ("custom_action_favorite".equals(action)) {
        if (callback != null) {
          callback.blue_changeFavorite();
        }
      } else if ("custom_action_lyric".equals(action)) {
        if (callback != null) {
          callback.blue_createLyricsWindow();
        }
      }
    }

    /**
     * The handler's result is returned to the session as the handled flag; taps it detects arrive
     * through the listener methods above.
     */
    @Override
    public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
      Logger.logInfo("onMediaButtonEvent");
      return mediaButtonReceiver.handleMediaButton(mediaButtonEvent);
    }

    @Override
    public void onPause() {
      Logger.logDebug("onPause");
      if (callback != null) {
        callback.blue_pause();
      }
    }

    @Override
    public void onPlay() {
      Logger.logDebug("onPlay");
      if (callback != null) {
        callback.blue_play();
      }
    }

    @Override
    public void onPrepare() {
      super.onPrepare();
    }

    /**
     * The position is forwarded unchanged after the superclass call.
     */
    @Override
    public void onSeekTo(long pos) {
      super.onSeekTo(pos);
      if (callback != null) {
        callback.blue_onSeekTo(pos);
      }
    }
  }
}
