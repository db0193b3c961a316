/*
 * Drives a full-screen car-mode player that mirrors the current track, play state, favourite flag
 * and progress on a CarModeView, and turns the view's button callbacks into broadcast intents or
 * direct playback calls. Track and state data arrive through a MediaConnector, which is built in
 * onCreate and connected only between onStart and onStop. App broadcasts about song, notification
 * and play-status changes reach a receiver that is registered in onCreate and unregistered in
 * onDestroy. Between state updates, progress is drawn by a ValueAnimator whose frames come back
 * through onAnimationUpdate. Subclasses supply onCarModeBack for the exit request.
 */
package carmode;

import app.music.AppUtils;
import app.music.IntentFactory;
import app.music.MusicActions;
import app.music.PermissionUtils;
import app.music.PlaylistUtils;
import app.music.StatusBarStyle;
import app.player2.MediaConnector;
import app.player2.PlaybackControls;
import app.resources.AppSettings;
import app.resources.ColorIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.skin.imageload.StorageUtils;

import app.logging.Logger;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fenvaro.library.CarModeView;

import jp.wasabeef.glide.transformations.BlurTransformation;

public abstract class CarModeActivity extends BaseCarActivity
    implements CarModeView.OnCarModeListener,
        MediaConnector.ConnectionCallback,
        MediaConnector.MusicStateListener,
        ValueAnimator.AnimatorUpdateListener {

  private CarModeView carModeView;
  private ImageView albumArtView;
  private ImageView backgroundView;
  private ValueAnimator progressAnimator;

  private MediaConnector mediaCallbacks;
  private AppSettings player;

  /**
   * Actions are matched against the same MusicActions strings that setupCarMode puts in its
   * filter, and any other action is ignored.
   */
  private BroadcastReceiver actionReceiver =
      new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          String action = intent.getAction();
          Logger.log("UPDATE_MUSIC_ACTION");
          if (action.equals(
              MusicActions.Companion.getInstance(AppSettings.getInstance())
                  .updateMusicAction())) {
            refreshFavorite();
            // playMode is shifted down by one for the view, so a stored mode of 1 is shown as
            // index 0.
            carModeView.setPlayMode(player.playMode - 1);
          } else if (action.equals(
              MusicActions.Companion.getInstance(AppSettings.getInstance())
                  .updateNotificationAction())) {
            refreshFavorite();
          } else if (action.equals(
              MusicActions.Companion.getInstance(AppSettings.getInstance())
                  .playStatusRightNowAction())) {
            // A missing "isPlayingFake" extra counts as not playing.
            boolean isPlaying = intent.getBooleanExtra("isPlayingFake", false);
            carModeView.setPlaying(isPlaying);
          }
        }
      };

  /**
   * Needs bindViews to have run and player to be assigned first, because it reads carModeView,
   * backgroundView and player.playMode.
   */
  private void setupCarMode() {
    IntentFilter filter = new IntentFilter();
    filter.addAction(
        MusicActions.Companion.getInstance(AppSettings.getInstance())
            .updateMusicAction());
    filter.addAction(
        MusicActions.Companion.getInstance(AppSettings.getInstance())
            .updateNotificationAction());
    filter.addAction(
        MusicActions.getInstance(AppSettings.getInstance())
            .playStatusRightNowAction());

    // From API 33, a receiver for non-system broadcasts must be registered with an explicit export
    // flag; older releases use the two-argument form.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      registerReceiver(actionReceiver, filter, RECEIVER_EXPORTED);
    } else {
      registerReceiver(actionReceiver, filter);
    }
    carModeView.setCarModeText(getResources().getString(StringIds.carMode));

    // With read permission the alpha comes from StorageUtils, and otherwise from the stored
    // setting. Above 0.5 the player applies its own background, and otherwise the view is fixed at
    // 0.5, so 0.8 gets the custom background while 0.3 becomes 0.5.
    float alpha =
        PermissionUtils.Companion.hasReadPermission(this)
            ? StorageUtils.getBackgroundAlpha(this)
            : player.backgroundAlpha;
    if (alpha > 0.5f) {
      player.applyBackgroundView(backgroundView);
    } else {
      backgroundView.setAlpha(0.5f);
    }
    carModeView.setOnCarModeListener(this);
    refreshFavorite();
    carModeView.setPlayMode(player.playMode - 1);
  }

  /**
   * Leaves the favourite icon untouched when storage permission is missing, no song is current, or
   * the view is not yet bound.
   */
  private void refreshFavorite() {
    Logger.log("initFavorite");
    if (AppUtils.hasStoragePermission(this)) {
      if (player != null && player.getCurrentSong() != null) {
        boolean isFavorite =
            PlaylistUtils.Companion.isFavorite(this, player.getCurrentSong().getId());
        if (carModeView != null) {
          carModeView.setFavorite(isFavorite);
        }
      }
    }
  }

  private void bindViews() {
    albumArtView = findViewById(ViewIds.albumArt);
    backgroundView = findViewById(ViewIds.background);
    carModeView = findViewById(ViewIds.carModeView);
  }

  /**
   * Ignores percent and only broadcasts the mode-change action.
   */
  @Override
  public void onPrevious(int percent) {
    sendBroadcast(
        IntentFactory.createActionIntent(
            this,
            MusicActions.getInstance(AppSettings.getInstance())
                .changeModeAction()));
  }

  @Override
  public void onMetadataChanged(MediaMetadataCompat mediaMetadata) {
    // Returns early once the activity is closing, so no view update or Glide load targets a
    // finishing or destroyed activity.
    if (isFinishing() || isDestroyed()) {
      return;
    }
    MediaDescriptionCompat description = mediaMetadata.getDescription();
    carModeView.setSongInfo(
        description.getTitle() != null ? description.getTitle().toString() : null,
        description.getSubtitle() != null ? description.getSubtitle().toString() : null);
    // When the metadata carries album art, the icon URI is loaded with a blur and the default
    // cover is used as placeholder and on error; otherwise the player draws its default art.
    if (PlaybackControls.Companion.isAlbumPicture(mediaMetadata)) {
      RequestOptions multi =
          RequestOptions.bitmapTransform(new BlurTransformation(6, 4));
      Glide.with(this)
          .load(description.getIconUri())
          .error(ColorIds.defaultCover)
          .placeholder(ColorIds.defaultCover)
          .apply(multi)
          .into(albumArtView);
    } else {
      if (player != null) {
        player.loadDefaultArt(this, albumArtView);
      }
    }
    // A zero duration leaves the progress bar as it was; otherwise the bar is reset to 0 of the
    // new duration.
    int duration = (int) mediaMetadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
    if (duration != 0) {
      carModeView.setProgress(0, duration);
    }
  }

  /**
   * Broadcasts the favourite-change action.
   */
  @Override
  public void onNext() {
    sendBroadcast(
        IntentFactory.createActionIntent(
            this,
            MusicActions.getInstance(AppSettings.getInstance())
                .changeFavoriteAction()));
  }

  @Override
  public void onPlaybackStateChanged(PlaybackStateCompat state) {
    Logger.log("onPlaybackStateChanged");
    carModeView.setPlaying(PlaybackControls.Companion.isStatePlaying(state));
    // Any earlier animator is cancelled first, so two animators never write the percentage at
    // once.
    if (progressAnimator != null) {
      progressAnimator.cancel();
      progressAnimator = null;
    }
    // A null state counts as position 0, and a zero duration stops here before any division.
    int playbackState = state != null ? (int) state.getPosition() : 0;
    int duration = PlaybackControls.Companion.getDuration(this);
    if (duration == 0) {
      return;
    }
    // For example, position 50000 of 200000 gives a percentage of 0.25.
    carModeView.setPercentage((1.0f * playbackState) / (float) duration);
    // 3 is PlaybackStateCompat.STATE_PLAYING, so the animator runs only while playing.
    if (state != null && state.getState() == 3) {
      // Animate the progress from the current position to the end at the playback speed
      int remaining = (int) ((duration - playbackState) / state.getPlaybackSpeed());
      // The division is by a float speed, so 150000 ms left at speed 1.5 gives 100000 ms; a
      // position past the end makes this negative, hence the clamp.
      if (remaining < 0) {
        remaining = 0;
      }
      // Values run linearly in milliseconds from the current position to the duration, and each
      // frame calls onAnimationUpdate.
      progressAnimator = ValueAnimator.ofInt(playbackState, duration);
      progressAnimator.setDuration(remaining);
      progressAnimator.setInterpolator(new LinearInterpolator());
      progressAnimator.addUpdateListener(this);
      progressAnimator.start();
    }
  }

  @Override
  public void onFailed() {}

  @Override
  public void onMetadataUpdated(MediaMetadataCompat mediaMetadata) {
    if (isFinishing() || isDestroyed()) {
      return;
    }
    // Refreshes only the title and subtitle, leaving art and progress untouched.
    MediaDescriptionCompat description = mediaMetadata.getDescription();
    carModeView.setSongInfo(
        description.getTitle() != null
            ? description.getTitle().toString()
            : null,
        description.getSubtitle() != null
            ? description.getSubtitle().toString()
            : null);
  }

  @Override
  public void onSuspended() {}

  @Override
  public void closeCarMode() {
    finish();
  }

  @Override
  public void onPlayPause() {
    // The view is flipped to the opposite of the current playing state before the toggle
    // broadcast, so the button changes without waiting for the next playback state.
    carModeView.setPlaying(
        !PlaybackControls.Companion.isPlaying(this));
    sendBroadcast(
        IntentFactory.createActionIntent(
            this,
            MusicActions.getInstance(AppSettings.getInstance())
                .togglePlayAction()));
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    // The animated value is a position in milliseconds; duration is read again on every frame, and
    // a zero skips the frame.
    int val = (Integer) animation.getAnimatedValue();
    int duration = PlaybackControls.Companion.getDuration(this);
    if (duration == 0) {
      return;
    }
    carModeView.setPercentage((1.0f * val) / (float) duration);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before bindViews looks up views, and player must be assigned before
    // setupCarMode reads it.
    setContentView(LayoutIds.activityCarMode);
    StatusBarStyle.Companion.applyDefaultStyle(this);
    player = AppSettings.getInstance();
    bindViews();
    setupCarMode();
    // This activity serves as both the connection callback and the music-state listener.
    mediaCallbacks = new MediaConnector(this, this, this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with the registration in setupCarMode; cancelling the animator stops further frames
    // from reaching the view.
    unregisterReceiver(actionReceiver);
    ValueAnimator animator = progressAnimator;
    if (animator != null) {
      animator.cancel();
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    MediaConnector connector = mediaCallbacks;
    if (connector != null) {
      connector.connect();
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    MediaConnector connector = mediaCallbacks;
    if (connector != null) {
      connector.disconnect();
    }
  }

  @Override
  public void onFavoriteToggle() {
    // Pauses playback directly instead of sending a broadcast.
    PlaybackControls.pausePlayback(this);
  }

  @Override
  public void onExitRequested() {
    // Leaves to the subclass what exiting car mode does.
    onCarModeBack();
  }

  @Override
  public void onPlaylistOpen() {
    // Resumes playback directly instead of sending a broadcast.
    PlaybackControls.resumePlayback(this);
  }

  @Override
  public void onControllerReady(MediaControllerCompat controller) {
    PlaybackControls.PlaybackHelper playbackHelper =
        PlaybackControls.Companion;
    MediaMetadataCompat metadata = controller.getMetadata();
    // Nothing is drawn when the metadata has no duration.
    int duration = playbackHelper.getMetadataDuration(metadata);
    if (duration == 0) {
      return;
    }
    PlaybackStateCompat mediaState = controller.getPlaybackState();
    int position = playbackHelper.getStatePosition(mediaState);
    // The initial position is drawn only when nothing is playing; a playing state gets its
    // progress from the animator started in onPlaybackStateChanged.
    if (!playbackHelper.isPlaying(this)) {
      // Posting to the view runs the update on the main thread through the view's message queue.
      carModeView.post(
          new Runnable() {
            @Override
            public void run() {
              carModeView.setProgress(position, duration);
            }
          });
    }
  }

  /**
   * Called for the view's exit request.
   */
  public abstract void onCarModeBack();
}
