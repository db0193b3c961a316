/*
 * Keeps per-song start counts in the private play_counts preferences, keyed by the id as decimal
 * text.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * How many times each song (by MediaStore id) was started.
 */
public class PlayCounter {
    private final SharedPreferences prefs;

    public PlayCounter(Context context) {
        prefs = context.getSharedPreferences("play_counts", Context.MODE_PRIVATE);
    }

    public void increment(long musicId) {
        String key = String.valueOf(musicId);
        // A missing key starts from 0, so the first call stores 1.
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }
}
