/*
 * Wraps one MediaPlayer, created with the engine and never replaced, and forwards calls to it.
 * Callers must keep MediaPlayer's state order: setDataSource, setAudioAttributes and prepare
 * before start, reset before a new source, and nothing after release. Speed and pitch go through
 * PlaybackParams: the create methods derive params from the current ones, and setPlaybackParams
 * applies them.
 */
package engine;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;

import java.io.IOException;

/**
 * The player MusicService drives: one android.media.MediaPlayer, with the service attached as the
 * listener for the end of a track and for errors.
 */
public class PlayerEngine {

    /** Told when a track ends or the player fails. */
    public interface PlaybackListener extends MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    }

    /** Told once a state change (pause) has been made. */
    public interface StateCallback {
        void onDone();
    }

    private final MediaPlayer player = new MediaPlayer();

    public void attach(PlaybackListener listener) {
        // One listener receives both the end-of-track and the error events.
        player.setOnCompletionListener(listener);
        player.setOnErrorListener(listener);
    }

    public void setDataSource(Context context, Uri uri) throws IOException {
        player.setDataSource(context, uri);
    }

    public void setAudioAttributes(AudioAttributes attributes) {
        player.setAudioAttributes(attributes);
    }

    public void prepare() throws IOException {
        player.prepare();
    }

    public void start() {
        player.start();
    }

    public void pause(StateCallback callback) {
        player.pause();
        // The callback may be null; when present it runs synchronously, right after pause returns.
        if (callback != null) {
            callback.onDone();
        }
    }

    public void stop() {
        player.stop();
    }

    public void reset() {
        player.reset();
    }

    public void release() {
        player.release();
    }

    public void seekTo(int msec) {
        player.seekTo(msec);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public int getDuration() {
        return player.getDuration();
    }

    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public int getAudioSessionId() {
        return player.getAudioSessionId();
    }

    /**
     * Returns the same value as getAudioSessionId.
     */
    public int getSessionId() {
        return player.getAudioSessionId();
    }

    public void attachAuxEffect(int effectId) {
        player.attachAuxEffect(effectId);
    }

    public void setVolume(float left, float right) {
        player.setVolume(left, right);
    }

    /** The current playback speed, 1.0 when the player has none set. */
    public float getSpeed() {
        // PlaybackParams.getSpeed throws IllegalStateException when no speed is set, as on the
        // fresh params currentParams falls back to. That case reports 1.0.
        try {
            return currentParams().getSpeed();
        } catch (IllegalStateException e) {
            return 1.0f;
        }
    }

    /** The player's current params with the speed changed; applied by setPlaybackParams. */
    public PlaybackParams createSpeedParams(float speed) {
        // Starting from the current params keeps the pitch when only the speed changes, and
        // createPitchParams keeps the speed the same way.
        return currentParams().setSpeed(speed);
    }

    /** The player's current params with the pitch changed; applied by setPlaybackParams. */
    public PlaybackParams createPitchParams(float pitch) {
        return currentParams().setPitch(pitch);
    }

    public void setPlaybackParams(PlaybackParams params) {
        player.setPlaybackParams(params);
    }

    private PlaybackParams currentParams() {
        // getPlaybackParams can throw IllegalStateException in some player states, and empty
        // params are returned then.
        try {
            PlaybackParams params = player.getPlaybackParams();
            return params != null ? params : new PlaybackParams();
        } catch (IllegalStateException e) {
            return new PlaybackParams();
        }
    }
}
