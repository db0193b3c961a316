/*
 * Static helpers that remove songs by their media store id. One deletes a single audio row through
 * the content resolver, and the other passes a batch of ids to MusicOperations.deleteMusics.
 */
package app.media;

import android.content.ContentUris;
import android.content.Context;
import android.provider.MediaStore;

import app.logging.Logger;
import app.operations.MusicOperations;

import java.util.List;

/**
 * Clears deleted songs out of the media store and the app's playlists.
 */
public final class MediaStoreHelper {

    private MediaStoreHelper() {
    }

    /** Removes the audio row of this id from the media store (nothing when it is gone already). */
    public static void deleteEntry(Context context, long audioId) {
        // Any failure, such as a missing permission, is only logged, so callers get no result
        // either way.
        try {
            context.getContentResolver().delete(
                    ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, audioId), null, null);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /** Takes the songs out of every playlist. */
    public static void deleteEntries(Context context, List<Long> audioIds) {
        // Copied into a primitive array for deleteMusics, and a null element in audioIds throws
        // NullPointerException on unboxing.
        long[] ids = new long[audioIds.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = audioIds.get(i);
        }
        MusicOperations.deleteMusics(context, ids);
    }
}
