/*
 * Holds static getters and setters for the playback and display flags. Every call reads
 * preferences afresh, so no value is cached here. Repeat mode, view modes, lyric colour and the
 * permission-prompt flag go through PrefsUtil. The lyrics switches go through the named
 * SharedPreferences file, written with apply, which updates the in-memory values at once and saves
 * to disk later. SettingsHelper uses the same keys, so both classes must keep them in step.
 */
package app.music;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.PrefsUtil;

/**
 * The playback display flags: repeat mode (the service's "play_mode": 2 repeats the list, 3 the
 * song), desktop lyrics shown and locked, lyrics on the lock screen. The lyrics flags live in the
 * settings screen's preferences ("preferences_settings").
 */
public final class DisplayUtils {
    /**
     * SettingsHelper.setLockScreenEnabled writes this file and KEY_LOCK_SCREEN by their literal
     * values, so a rename here must be made there too.
     */
    private static final String SETTINGS = "preferences_settings";
    private static final String KEY_DESKTOP_LYRICS = "key_desktop_lyrics";
    private static final String KEY_DESKTOP_LYRICS_LOCKED = "key_lock_desktop_lyrics";
    private static final String KEY_LOCK_SCREEN = "key_lock_screen";

    private DisplayUtils() {
    }

    private static SharedPreferences settings(Context context) {
        return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
    }

    public static boolean isRepeatAll(Context context) {
        // When no mode is stored the default is 1, so both isRepeatAll and isRepeatOne return
        // false.
        return (int) PrefsUtil.get(context, "play_mode", 1) == 2;
    }

    public static boolean isRepeatOne(Context context) {
        return (int) PrefsUtil.get(context, "play_mode", 1) == 3;
    }

    public static boolean isDesktopLyricsEnabled(Context context) {
        return settings(context).getBoolean(KEY_DESKTOP_LYRICS, false);
    }

    public static boolean isLyricsDisplayed(Context context) {
        // This is the same flag as isDesktopLyricsEnabled.
        return isDesktopLyricsEnabled(context);
    }

    public static void setShowDesktopLyrics(Context context, boolean show) {
        settings(context).edit().putBoolean(KEY_DESKTOP_LYRICS, show).apply();
    }

    public static boolean isDesktopLyricsLocked(Context context) {
        return settings(context).getBoolean(KEY_DESKTOP_LYRICS_LOCKED, false);
    }

    public static boolean isLyricsLocked(Context context) {
        // This is the same flag as isDesktopLyricsLocked.
        return isDesktopLyricsLocked(context);
    }

    public static void setDesktopLyricsLocked(Context context, boolean locked) {
        settings(context).edit().putBoolean(KEY_DESKTOP_LYRICS_LOCKED, locked).apply();
    }

    public static boolean isLockScreenLyricsEnabled(Context context) {
        return settings(context).getBoolean(KEY_LOCK_SCREEN, false);
    }

    // The library tabs' list (1001) or grid (1002) mode, as the library's menu stores it per tab
    // ("key_views_*"); list mode when never chosen.

    /** The songs tab's mode. */
    public static int getSpanCount(Context context) {
        return viewMode(context, "key_views_track");
    }

    /** The artists (and folders) tab's mode. */
    public static int getDisplayMode(Context context) {
        return viewMode(context, "key_views_artist");
    }

    /** The playlists tab's mode. */
    public static int getLayoutMode(Context context) {
        return viewMode(context, "key_views_playlist");
    }

    static int viewMode(Context context, String key) {
        // A null context skips the read, and a stored value of any other type also falls back.
        // Both cases give list mode 1001.
        Object mode = context != null ? PrefsUtil.get(context, key, 1001) : null;
        return mode instanceof Integer ? (Integer) mode : 1001;
    }

    // The lyric colour chosen in the desktop-lyric dialog (first of its six colours when never chosen).
    private static final String KEY_LYRIC_COLOR = "key_desktop_lyric_color";
    // Whether the record-audio permission may still be asked for: false once the user denied it
    // and the system no longer shows the prompt.
    private static final String KEY_RECORD_RATIONALE = "key_record_audio_rationale";

    public static int getLyricColor(Context context) {
        return (int) PrefsUtil.get(context, KEY_LYRIC_COLOR, 0xFF11CB64);
    }

    public static void setLyricColor(Context context, int color) {
        PrefsUtil.put(context, KEY_LYRIC_COLOR, color);
    }

    /** True while the system prompt for RECORD_AUDIO can still be shown (never denied for good). */
    public static boolean hasAudioPermission(Activity activity) {
        // This returns the stored prompt flag, not whether the permission is granted. It is true
        // until saveRationaleState stores false.
        return (boolean) PrefsUtil.get(activity, KEY_RECORD_RATIONALE, true);
    }

    public static void saveRationaleState(Activity activity, boolean showRationale) {
        // hasAudioPermission reads back whatever is stored here.
        PrefsUtil.put(activity, KEY_RECORD_RATIONALE, showRationale);
    }
}
