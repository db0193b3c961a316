/*
 * Keeps a seek bar in step with a media session. Metadata sets the maximum to the track's duration
 * in milliseconds. Each playback state sets the progress and, while playing, starts a linear
 * animation toward the end that takes the track's remaining time. A drag pauses these updates
 * through the tracking flag, and letting go seeks the player to the chosen position.
 * setMediaController registers the callback, and release removes it.
 */
package com.fenvaro.musiclib.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Seek bar bound to a media session: its maximum is the current track's duration, its progress
 * follows the playback state (animated while playing), and a drag seeks the player.
 */
public class MediaSeekBar extends AppCompatSeekBar {

    private MediaControllerCompat controller;
    private ValueAnimator progressAnimator;
    /**
     * True while the user holds the thumb; state updates and animation frames then leave the
     * progress alone.
     */
    private boolean tracking;

    private final MediaControllerCompat.Callback controllerCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            applyState(state);
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            applyMetadata(metadata);
        }
    };

    /**
     * Installed in every constructor; a later setOnSeekBarChangeListener call on this bar replaces
     * it, and with it the tracking flag and the seek on release.
     */
    private final OnSeekBarChangeListener seekListener = new OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            tracking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            tracking = false;
            if (controller != null) {
                // The progress is in milliseconds, so it is the seek target as it stands; the
                // session's next state update then restarts the animation from there.
                controller.getTransportControls().seekTo(getProgress());
            }
        }
    };

    public MediaSeekBar(Context context) {
        super(context);
        super.setOnSeekBarChangeListener(seekListener);
    }

    public MediaSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnSeekBarChangeListener(seekListener);
    }

    public MediaSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnSeekBarChangeListener(seekListener);
    }

    public void setMediaController(MediaControllerCompat mediaController) {
        // Unregisters any earlier controller first, so only one controller ever calls back into
        // this view.
        release();
        controller = mediaController;
        if (mediaController != null) {
            mediaController.registerCallback(controllerCallback);
            // Metadata goes first because it resets the progress and sets the maximum, which
            // applyState's animation then runs toward.
            applyMetadata(mediaController.getMetadata());
            applyState(mediaController.getPlaybackState());
        }
    }

    /** Lets go of the media controller and stops the progress animation. */
    public void release() {
        if (controller != null) {
            // Until this runs, the controller keeps a reference to this view through the callback.
            controller.unregisterCallback(controllerCallback);
            controller = null;
        }
        stopAnimator();
    }

    private void applyMetadata(MediaMetadataCompat metadata) {
        // Duration in milliseconds; the cast to int and the clamp leave a missing or non-positive
        // duration as a maximum of 0.
        int max = metadata != null ? (int) metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) : 0;
        setProgress(0);
        setMax(Math.max(max, 0));
    }

    private void applyState(PlaybackStateCompat state) {
        stopAnimator();
        if (state == null) {
            return;
        }
        long position = state.getPosition();
        // Adds the time elapsed since the session's last position report, scaled by speed. For
        // example, position 10000, reported 2000 ms ago, at speed 1.5 gives 13000.
        if (state.getState() == PlaybackStateCompat.STATE_PLAYING && state.getLastPositionUpdateTime() > 0) {
            position += (long) ((SystemClock.elapsedRealtime() - state.getLastPositionUpdateTime()) * state.getPlaybackSpeed());
        }
        int progress = (int) position;
        if (!tracking) {
            setProgress(progress);
        }
        if (state.getState() == PlaybackStateCompat.STATE_PLAYING) {
            // A speed of zero or below is treated as 1 so the division cannot fail.
            float speed = state.getPlaybackSpeed() > 0 ? state.getPlaybackSpeed() : 1f;
            // The animation's length is the track time left divided by speed. For example, max
            // 180000, progress 60000, speed 2 gives 60000 ms. A result of zero or less means the
            // end has been reached and nothing animates.
            int remaining = (int) ((getMax() - progress) / speed);
            if (remaining > 0) {
                progressAnimator = ValueAnimator.ofInt(progress, getMax()).setDuration(remaining);
                progressAnimator.setInterpolator(new LinearInterpolator());
                progressAnimator.addUpdateListener(animation -> {
                    if (!tracking) {
                        setProgress((int) animation.getAnimatedValue());
                    }
                });
                progressAnimator.start();
            }
        }
    }

    private void stopAnimator() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
    }
}
