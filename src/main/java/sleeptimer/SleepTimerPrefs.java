package sleeptimer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.widget.Button;
import android.widget.CheckBox;

import java.util.Locale;

/**
 * The sleep timer's settings and state: the option picked in SleepTimerDialog (0-5 = 15-minute
 * steps, 6 = custom), the custom duration, "stop after the current song", and the time left,
 * which MusicService's countdown stores and broadcasts ("sleep_time") to the open dialog.
 */
public final class SleepTimerPrefs {
    private static final String PREFS = "sleep_timer";

    private SleepTimerPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The broadcast that carries the time left, in "sleep_time". */
    public static String getActionName(Context context) {
        return context.getPackageName() + ".sleep_timer_update";
    }

    /** h:mm:ss, or m:ss under an hour. */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        seconds = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%d:%02d", minutes, seconds);
    }

    public static int getSelectedOption(Context context) {
        return prefs(context).getInt("selected_option", 0);
    }

    public static void saveSelectedOption(Context context, int option) {
        prefs(context).edit().putInt("selected_option", option).apply();
    }

    public static long getCustomDuration(Context context) {
        return prefs(context).getLong("sleep_time", 0);
    }

    public static void saveSleepTime(Context context, long millis) {
        prefs(context).edit().putLong("sleep_time", millis).apply();
    }

    public static boolean isAutoStopEnabled(Context context) {
        return prefs(context).getBoolean("finish_after_song", false);
    }

    public static void setAutoStopEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean("finish_after_song", enabled).apply();
    }

    /** Whether the timer lets the current song end before playback stops. */
    public static boolean isFinishAfterSong(Context context) {
        return isAutoStopEnabled(context);
    }

    public static void setSleepMode(Context context, int mode) {
        prefs(context).edit().putInt("sleep_mode", mode).apply();
    }

    public static void setRemainingMillis(Context context, long millis) {
        prefs(context).edit().putLong("remaining", millis).apply();
        Intent intent = new Intent(getActionName(context));
        intent.setPackage(context.getPackageName());
        intent.putExtra("sleep_time", millis);
        context.sendBroadcast(intent);
    }

    public static void styleCheckBox(CheckBox checkBox, int textColor, int accentColor) {
        checkBox.setButtonTintList(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                new int[]{accentColor, textColor}));
    }

    public static void styleButton(Button button, int textColor, int accentColor) {
        button.setTextColor(textColor);
        button.setBackgroundTintList(ColorStateList.valueOf(accentColor));
    }
}
