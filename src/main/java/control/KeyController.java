/*
 * Maps key codes to actions for one activity. Volume keys change the music stream's volume through
 * AudioManager. Media keys send the matching action broadcast built by IntentFactory. handleKey
 * returns whether it took the key, so the caller can let other keys through; pause undoes the
 * stream choice the volume keys make.
 */
package control;

import android.app.Activity;
import android.media.AudioManager;
import android.view.KeyEvent;

import app.music.IntentFactory;
import app.music.MusicActions;

/**
 * Key control of the equalizer screen (when "effect_key_control" is on): the volume keys set the
 * music volume, the media keys play/pause, skip forward and back through the music service.
 */
public class KeyController {
    private final Activity activity;
    private final AudioManager audioManager;

    public KeyController(Activity activity) {
        this.activity = activity;
        this.audioManager = (AudioManager) activity.getSystemService(Activity.AUDIO_SERVICE);
    }

    /** True when the key was handled here. */
    public boolean handleKey(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Also makes later volume key presses that bypass this method adjust music while
                // this activity is in front.
                activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
                // FLAG_SHOW_UI shows the system volume panel.
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                return true;
            case KeyEvent.KEYCODE_HEADSETHOOK:
            // The headset button and the play/pause key both toggle playback.
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                send(MusicActions.getInstance(activity).togglePlayAction());
                return true;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                send(MusicActions.getInstance(activity).nextAction());
                return true;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                send(MusicActions.getInstance(activity).previousAction());
                return true;
            default:
                // Unhandled keys return false, so default key handling goes on.
                return false;
        }
    }

    /** The screen leaves: its volume keys go back to the default stream. */
    public void pause() {
        activity.setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
    }

    private void send(String action) {
        activity.sendBroadcast(IntentFactory.createActionIntent(activity, action));
    }
}
