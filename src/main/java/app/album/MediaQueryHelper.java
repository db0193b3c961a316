/*
 * Utility that maps media-store audio ids to file paths with one content-resolver query.
 */
package app.album;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Looks up audio rows of the media store by id.
 */
public final class MediaQueryHelper {

    private MediaQueryHelper() {
    }

    /**
     * Returns (id, file path) of each given audio id that the media store holds, in the order of
     * the ids; ids it does not hold are left out.
     */
    public static List<Pair<Long, String>> findAudioFiles(Context context, List<Long> audioIds) {
        List<Pair<Long, String>> result = new ArrayList<>();
        if (context == null || audioIds == null || audioIds.isEmpty()) {
            return result;
        }
        // One placeholder per id keeps the values out of the SQL text: ids [7, 3, 9] give "_id IN
        // (?,?,?)" with args "7", "3", "9".
        StringBuilder selection = new StringBuilder(MediaStore.Audio.Media._ID + " IN (");
        String[] args = new String[audioIds.size()];
        for (int i = 0; i < audioIds.size(); i++) {
            selection.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(audioIds.get(i));
        }
        selection.append(")");
        Map<Long, String> paths = new HashMap<>();
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA},
                selection.toString(), args, null)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Rows come back in the provider's order, so they are keyed by id here and put
                    // back in the caller's order below.
                    paths.put(cursor.getLong(0), cursor.getString(1));
                }
            }
        }
        for (Long id : audioIds) {
            // containsKey is used rather than a null check, so a row whose DATA is null still
            // yields a pair with a null path; an id listed twice yields two pairs.
            if (paths.containsKey(id)) {
                result.add(new Pair<>(id, paths.get(id)));
            }
        }
        return result;
    }
}
