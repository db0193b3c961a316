/*
 * save inserts an image row into MediaStore, writes the bitmap into it as a JPEG and reports
 * through the callback. The row is deleted again whenever writing fails, so a failed save leaves
 * no empty image behind. On success the path comes from the DATA column, or is the content URI
 * when that is missing. querySongs filters MusicQueries.getAllMusic by a minimum duration and
 * scanSongs walks that result, all on the calling thread.
 */
package app.media.library.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.model.Music;
import app.music.MusicQueries;

/**
 * Saves a chosen cover picture through MediaStore (Android Q and later, where the app may not
 * write to the storage root): a JPEG in Pictures/musicPlay2, named by the current time. Also
 * answers the song filter's MediaStore scan from Q on (querySongs, scanSongs).
 */
public final class MediaStoreCoverSaver {

    private MediaStoreCoverSaver() {
    }

    public interface CoverSaveCallback {
        /** The saved picture's path (or its content URI where MediaStore gives no path). */
        void onSuccess(String path);

        void onFailure();
    }

    public static void save(Context context, Bitmap bitmap, CoverSaveCallback callback) {
        // Missing input fails at once. The callback is optional throughout, so when it is null
        // nobody is told the result.
        if (context == null || bitmap == null) {
            if (callback != null) callback.onFailure();
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        // The name is the current millisecond, so saves made at different moments get different
        // names.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/musicPlay2");
        Uri uri = null;
        try {
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                if (callback != null) callback.onFailure();
                return;
            }
            try (OutputStream out = resolver.openOutputStream(uri)) {
                // Quality 100 is the highest JPEG setting, and a null stream or a failed compress
                // removes the inserted row before failure is reported.
                if (out == null || !bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    resolver.delete(uri, null, null);
                    if (callback != null) callback.onFailure();
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // uri is still null when insert itself threw, and then there is nothing to delete.
            if (uri != null) {
                resolver.delete(uri, null, null);
            }
            if (callback != null) callback.onFailure();
            return;
        }
        String path = uri.toString();
        // When DATA is null or unreadable the content URI string is kept, and a failed query is
        // only logged, so the save still counts as a success.
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                path = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (callback != null) callback.onSuccess(path);
    }

    /** Told of each song the filter's scan keeps: its id and title. */
    public interface ScanListener {
        void onSongFound(String id, String name);
    }

    /** The library's songs that last at least minDurationMs. */
    public static List<Music> querySongs(Context context, int minDurationMs) {
        List<Music> songs = new ArrayList<>();
        // Each element is cast to Music, so a getAllMusic entry of any other type throws
        // ClassCastException.
        for (Object item : MusicQueries.getAllMusic(context)) {
            Music music = (Music) item;
            // The bound is inclusive: with minDurationMs 30000, a song of exactly 30000 ms is kept
            // and one of 29999 ms is dropped.
            if (music.getDuration() >= minDurationMs) {
                songs.add(music);
            }
        }
        return songs;
    }

    /** Walks the songs that last at least minDurationMs, telling the listener of each; their paths. */
    public static ArrayList<String> scanSongs(Context context, int minDurationMs, ScanListener listener) {
        ArrayList<String> paths = new ArrayList<>();
        for (Music music : querySongs(context, minDurationMs)) {
            paths.add(music.getPath());
            if (listener != null) {
                // The id is passed as its decimal string.
                listener.onSongFound(String.valueOf(music.getMusicId()), music.getTitle());
            }
        }
        return paths;
    }
}
