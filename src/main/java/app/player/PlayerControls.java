/*
 * Contract for a player controller: it reads the title, position, duration and playing state,
 * toggles play or pause, moves to the next item, locks, closes, opens the main activity and
 * supplies two action strings.
 */
package app.player;

public interface PlayerControls {
    void desktop_close();

    String desktop_getUpdatePlayStateAction();

    String desktop_getUpdateMusicInfoAction();

    long desktop_getCurrentPosition();

    long desktop_getDuration();

    String desktop_getTitle();

    boolean desktop_isPlaying();

    void desktop_lock();

    void desktop_playNext(boolean value);

    void desktop_playOrPause();

    void desktop_startMainActivity();
}
