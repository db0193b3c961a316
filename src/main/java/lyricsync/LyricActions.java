package lyricsync;

import android.content.Context;

/**
 * Broadcast action names of the lyric module.
 */
public final class LyricActions {
    private LyricActions() {
    }

    /** Sent when the saved lyrics changed (bound, edited or removed). */
    public static String getLyricUpdateAction(Context context) {
        return context.getPackageName() + ".action.LYRIC_UPDATE";
    }
}
