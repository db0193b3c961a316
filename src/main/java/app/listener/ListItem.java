/*
 * Wraps one MediaPlayer in the STATE_ constants so the play controls can be called in any order,
 * and a call that does not fit the current state is ignored instead of reaching the player.
 * setSource releases any earlier player and prepares a new one, and the controls then move between
 * states. Every change passes through setState, which tells each listener. Public methods lock on
 * the instance to guard mediaPlayer and state.
 */
package app.listener;

import android.media.AudioAttributes;
import android.media.MediaPlayer;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The cutter's preview player: plays one audio file (setSource), tells its listeners each time its
 * state changes, and reports position and duration in milliseconds.
 */
public final class ListItem {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARED = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_STOPPED = 4;
    public static final int STATE_COMPLETED = 5;
    public static final int STATE_ERROR = 6;

    /**
     * Copy-on-write, so a listener may be added while setState iterates, and addIfAbsent keeps a
     * listener from hearing one change twice.
     */
    private final CopyOnWriteArrayList<ItemChangeListener> listeners = new CopyOnWriteArrayList<>();
    private MediaPlayer mediaPlayer;
    private int state = STATE_IDLE;
    /**
     * Kept here so a volume set while there is no player, or before setSource, is applied to the
     * next player.
     */
    private float volume = 1.0f;

    public void addListener(ItemChangeListener listener) {
        listeners.addIfAbsent(listener);
    }

    /** Loads the file (replacing the one before) and makes it ready to play from the start. */
    public synchronized void setSource(String path) {
        // Listeners hear STATE_IDLE from releasing the old player before they hear the new
        // source's outcome.
        release();
        MediaPlayer player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        player.setOnCompletionListener(mp -> setState(STATE_COMPLETED, 0));
        player.setOnErrorListener((mp, what, extra) -> {
            // Returning true marks the error handled, so MediaPlayer does not also call the
            // completion listener, and listeners get the what code as errorCode.
            setState(STATE_ERROR, what);
            return true;
        });
        // Stored before loading so that release() can still free the player after a failed load.
        mediaPlayer = player;
        try {
            player.setDataSource(path);
            player.setVolume(volume, volume);
            // prepare() blocks until the file is ready, and a bad path or format ends in
            // STATE_ERROR with code -1.
            player.prepare();
            setState(STATE_PREPARED, 0);
        } catch (Exception e) {
            setState(STATE_ERROR, -1);
        }
    }

    /** Plays from the current position (from the start after the end or a stop). */
    public synchronized void start() {
        if (mediaPlayer == null || state == STATE_IDLE || state == STATE_ERROR) {
            return;
        }
        try {
            if (state == STATE_STOPPED) {
                // MediaPlayer cannot start after stop() until it is prepared again.
                mediaPlayer.prepare();
            }
            mediaPlayer.start();
            setState(STATE_PLAYING, 0);
        } catch (Exception e) {
            setState(STATE_ERROR, -1);
        }
    }

    public synchronized void pause() {
        if (mediaPlayer != null && state == STATE_PLAYING) {
            mediaPlayer.pause();
            setState(STATE_PAUSED, 0);
        }
    }

    public synchronized void stop() {
        // Lists only the states where MediaPlayer allows stop, and skips an already stopped player
        // so listeners get no repeated notification.
        if (mediaPlayer != null && (state == STATE_PLAYING || state == STATE_PAUSED || state == STATE_PREPARED || state == STATE_COMPLETED)) {
            mediaPlayer.stop();
            setState(STATE_STOPPED, 0);
        }
    }

    public synchronized void seekTo(int positionMs) {
        if (mediaPlayer != null && state != STATE_IDLE && state != STATE_ERROR && state != STATE_STOPPED) {
            mediaPlayer.seekTo(positionMs);
        }
    }

    public synchronized void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            setState(STATE_IDLE, 0);
        }
    }

    public synchronized boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public synchronized int position() {
        if (mediaPlayer == null || state == STATE_IDLE || state == STATE_ERROR || state == STATE_STOPPED) {
            return 0;
        }
        return mediaPlayer.getCurrentPosition();
    }

    public synchronized int duration() {
        // Unlike position, a stopped player still reports its duration.
        if (mediaPlayer == null || state == STATE_IDLE || state == STATE_ERROR) {
            return 0;
        }
        return mediaPlayer.getDuration();
    }

    public float getVolume() {
        return volume;
    }

    public synchronized void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    private void setState(int newState, int errorCode) {
        // True only when playing is entered or left: PAUSED to PLAYING and PLAYING to PAUSED are
        // true, while PAUSED to STOPPED is false.
        boolean playStateChanged = (state == STATE_PLAYING) != (newState == STATE_PLAYING);
        state = newState;
        for (ItemChangeListener listener : listeners) {
            listener.onChanged(this, newState, playStateChanged, errorCode);
        }
    }
}
