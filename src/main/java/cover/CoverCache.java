/*
 * Stores a chosen cover path as a preference under a key built from kind and id. getInstance makes
 * a new instance on every call.
 */
package cover;

import android.content.Context;

import app.skin.imageload.PreferenceStore;

/**
 * The covers the user chose, by item kind and id, under the keys MusicOperations.getCoverPath
 * reads (a song's by its id, other kinds as cover_KIND_ID).
 */
public final class CoverCache {
    private final Context context;

    private CoverCache(Context context) {
        // Prefers the application context so that no activity is kept.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static CoverCache getInstance(Context context) {
        return new CoverCache(context);
    }

    public void setCover(int kind, long id, String coverUrl) {
        // Kind 0 is a song: id 42 gives key 42, while kind 3 with id 42 gives cover_3_42.
        String key = kind == 0 ? String.valueOf(id) : "cover_" + kind + "_" + id;
        PreferenceStore.putPreference(context, key, coverUrl);
    }
}
