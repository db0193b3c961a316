/*
 * Runs one MediaStore query on the album's row for its ALBUM_ART column. Any failure is turned
 * into null.
 */
package app.music.player.cover;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

/**
 * The album art file of an album as the MediaStore lists it, or null.
 */
public final class CoverLookup {
    private CoverLookup() {
    }

    public static String findAlbumArtPath(Context context, long albumId) {
        String[] projection = {MediaStore.Audio.Albums.ALBUM_ART};
        // try-with-resources closes the cursor and accepts a null cursor.
        try (Cursor cursor = context.getContentResolver().query(
                ContentUris.withAppendedId(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, albumId),
                projection, null, null, null)) {
            // An album row with no art stored also gives null, through getString on a null column.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // no media store access
        }
        return null;
    }
}
