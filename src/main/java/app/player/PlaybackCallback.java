/*
 * Abstract playing-state callback; isSeekableAt returns false for any input unless a subclass
 * overrides it. DEFAULT_MODE starts at 0 and DEFAULT_STATE at 1.
 */
package app.player;

public abstract class PlaybackCallback {
    public static int DEFAULT_MODE;
    public static int DEFAULT_STATE = 1;

    public abstract void onPlayingChanged(boolean isPlaying);

    public boolean isSeekableAt(long position, int state) {
        return false;
    }
}
