/*
 * Utility that asks the media store for an album's ALBUM_ART column by album id.
 */
package app.artwork;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

/**
 * Finds the album art MediaStore keeps for an album (its ALBUM_ART file path), the fallback when
 * a song has no cover of its own. Returns null when there is none.
 */
public final class ArtworkLookup {
    private ArtworkLookup() {
    }

    public static String findArtwork(Context context, long albumId) {
        // A null context or a negative id returns null without running a query.
        if (context == null || albumId < 0) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    ContentUris.withAppendedId(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, albumId),
                    new String[]{MediaStore.Audio.Albums.ALBUM_ART}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Another name for findArtwork, with the same result.
     */
    public static String getArtworkPath(Context context, long albumId) {
        return findArtwork(context, albumId);
    }
}
