/*
 * One process-wide holder of playback speed and pitch. Both are 1.0 until init reads the
 * playback_tempo preferences, and keys missing there keep 1.0.
 */
package tempo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The playback speed and pitch MusicService applies each time a track starts; 1.0 is normal.
 * init loads the stored values once the service starts.
 */
public final class PlaybackSettings {
    private static final PlaybackSettings INSTANCE = new PlaybackSettings();

    /**
     * Public and volatile, so a value written on one thread is seen by readers on any other
     * thread.
     */
    public volatile float speed = 1.0f;
    public volatile float pitch = 1.0f;

    private PlaybackSettings() {
    }

    public static PlaybackSettings getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("playback_tempo", Context.MODE_PRIVATE);
        speed = prefs.getFloat("speed", 1.0f);
        pitch = prefs.getFloat("pitch", 1.0f);
    }
}
