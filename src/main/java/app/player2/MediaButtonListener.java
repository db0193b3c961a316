/*
 * Callbacks that a media key handler fires, one per key action it decodes; the implementer decides
 * what each action does.
 */
package app.player2;

/**
 * What MediaButtonHandler reports from a headset key: play/pause, one, two or three taps, next and
 * previous. Implemented by PlaybackSessionController.SessionCallback.
 */
public interface MediaButtonListener {
    void onPlayPause();

    void onOneTap();

    void onDoubleTap();

    void onThreeTap();

    void onNextAction();

    void onPreviousAction();
}
