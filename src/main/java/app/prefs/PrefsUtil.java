/*
 * Static pass-through to PreferenceStore. Three getter names and two setter names each forward
 * their arguments unchanged, so callers can use any of them and still read and write the same
 * entries.
 */
package app.prefs;

import app.skin.imageload.PreferenceStore;

import android.content.Context;

/**
 * Typed key-value settings. Values live in PreferenceStore, the same store CoverStore reads, so a
 * key written here (e.g. "key_desktop_lyric_size") is seen there too. The default's type picks
 * the getter; a null or unsupported default gives null.
 */
public abstract class PrefsUtil {

    /**
     * Returned as Object, so callers must cast to the type they expect.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        return PreferenceStore.getPreference(context, key, defaultValue);
    }

    public static Object getValue(Context context, String key, Object defaultValue) {
        return PreferenceStore.getPreference(context, key, defaultValue);
    }

    public static Object getPref(Context context, String key, Object defaultValue) {
        return PreferenceStore.getPreference(context, key, defaultValue);
    }

    /**
     * Writes go straight through, so get, getValue and getPref then read the value back under the
     * same key.
     */
    public static void put(Context context, String key, Object value) {
        PreferenceStore.putPreference(context, key, value);
    }

    public static void putValue(Context context, String key, Object value) {
        PreferenceStore.putPreference(context, key, value);
    }
}
