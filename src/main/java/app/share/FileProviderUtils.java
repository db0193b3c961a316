/*
 * Turns a media file into a content Uri by looking up its MediaStore row, matching the DATA column
 * against the file's absolute path, and appending that row's _ID to the table Uri. A lookup that
 * fails or finds nothing ends in the null return.
 */
package app.share;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * The content Uri another app can open for a media file: its MediaStore entry, found by path in
 * the audio or video table (chosen by the mime type). Null when MediaStore does not know the file.
 */
public final class FileProviderUtils {
    private FileProviderUtils() {
    }

    public static Uri getUriForFile(Context context, String mimeType, File file) {
        // Example: "video/mp4" picks the video table, while "audio/mpeg", "image/png" or a null
        // mime type all pick the audio table.
        Uri table = mimeType != null && mimeType.startsWith("video")
                ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = null;
        try {
            // Only the _ID column is fetched, and DATA must equal the path string exactly. A
            // relative File is first made absolute against the working directory.
            cursor = context.getContentResolver().query(table, new String[]{MediaStore.MediaColumns._ID},
                    MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()}, null);
            // When several rows match, the first one the cursor returns wins.
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(table, cursor.getLong(0));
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
}
