/*
 * Wraps one private SharedPreferences file with static getters and setters, so the dialogs and the
 * service share state only through stored keys. Some methods are aliases over the same key:
 * setSleepMode writes the selected option, and isFinishAfterSong reads the auto-stop flag.
 * setRemainingMillis both stores and broadcasts, while the format and style helpers touch no
 * stored state.
 */
package sleeptimer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.widget.CompoundButtonCompat;

import java.util.Locale;

/**
 * Stored sleep timer settings shared by the timer dialogs and MusicService: the selected preset
 * (0 is off, 6 is the custom duration), the custom duration, whether to finish the current song
 * first, and the remaining time, which is also broadcast so an open dialog can show it.
 */
public final class SleepTimerPrefs {
    private static final String FILE = "sleep_timer";
    private static final String KEY_OPTION = "selected_option";
    private static final String KEY_CUSTOM = "custom_duration";
    private static final String KEY_FINISH_SONG = "finish_after_song";
    private static final String KEY_REMAINING = "remaining_millis";
    /** Extra of the remaining-time broadcast, read by SleepTimerDialog. */
    public static final String EXTRA_SLEEP_TIME = "sleep_time";

    private SleepTimerPrefs() {
    }

    /**
     * Looked up on every call; the platform returns the same instance for a file name, so an edit
     * is seen by every reader.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** Action of the remaining-time broadcast; the package name keeps it to this app. */
    public static String getActionName(Context context) {
        return context.getPackageName() + ".SLEEP_TIMER_TICK";
    }

    public static int getSelectedOption(Context context) {
        return prefs(context).getInt(KEY_OPTION, 0);
    }

    public static void saveSelectedOption(Context context, int option) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after already sees the new value.
        prefs(context).edit().putInt(KEY_OPTION, option).apply();
    }

    /** The service resets the selected preset (0 = off) when the timer has run out. */
    public static void setSleepMode(Context context, int mode) {
        saveSelectedOption(context, mode);
    }

    public static long getCustomDuration(Context context) {
        return prefs(context).getLong(KEY_CUSTOM, 0L);
    }

    public static void saveSleepTime(Context context, long millis) {
        // Writes the key that getCustomDuration reads.
        prefs(context).edit().putLong(KEY_CUSTOM, millis).apply();
    }

    public static boolean isAutoStopEnabled(Context context) {
        return prefs(context).getBoolean(KEY_FINISH_SONG, false);
    }

    public static void setAutoStopEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_FINISH_SONG, enabled).apply();
    }

    /** The dialog's check box "finish the current song" is what the service reads when the timer fires. */
    public static boolean isFinishAfterSong(Context context) {
        return isAutoStopEnabled(context);
    }

    public static long getRemainingMillis(Context context) {
        return prefs(context).getLong(KEY_REMAINING, 0L);
    }

    /** Stores the remaining time and broadcasts it to an open SleepTimerDialog. */
    public static void setRemainingMillis(Context context, long millis) {
        // Stored before sending, so a receiver that calls getRemainingMillis sees the same value
        // as the extra.
        prefs(context).edit().putLong(KEY_REMAINING, millis).apply();
        Intent intent = new Intent(getActionName(context));
        // setPackage makes the broadcast explicit to this app's package.
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_SLEEP_TIME, millis);
        context.sendBroadcast(intent);
    }

    /** 5,400,000 ms gives "01:30:00"; under an hour gives "mm:ss". */
    public static String formatDuration(long millis) {
        // Integer division drops leftover milliseconds: 59,999 ms is 59 s and shows as "00:59",
        // while 3,600,000 ms gives "01:00:00".
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /** Checked state in the accent colour, unchecked in the text colour. */
    public static void styleCheckBox(CheckBox checkBox, int textColor, int accentColor) {
        // A ColorStateList uses the first state set that matches, so checked comes first and the
        // empty set catches every other state.
        ColorStateList tint = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                new int[]{accentColor, textColor});
        CompoundButtonCompat.setButtonTintList(checkBox, tint);
    }

    /** Enabled in the accent colour, disabled in the text colour at 40% opacity. */
    public static void styleButton(TextView button, int textColor, int accentColor) {
        // Keeps the RGB bits and sets alpha to 0x66, which is 102 of 255: 0xFF333333 becomes
        // 0x66333333.
        int disabled = (textColor & 0x00FFFFFF) | 0x66000000;
        // The minus sign matches when enabled is absent, so that disabled entry must come before
        // the empty catch-all.
        button.setTextColor(new ColorStateList(
                new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{}},
                new int[]{disabled, accentColor}));
    }
}
