/*
 * Holds app-wide values as mutable statics: storage paths fixed at class load, screen metrics
 * filled in by initScreenMetrics, display flags, and mm:ss time formatting.
 */
package app.music;

import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;

import app.logging.Logger;

public abstract class MusicConstants {
    public static final String musicCutterPath = Environment.getExternalStorageDirectory().getPath() + "/Music/Music Cutter/";
    public static final String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static String appFolderName = "music_nine";
    public static boolean isBusy = false;
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static float screenDensity = 1.0f;
    public static boolean showCover = true;
    public static int gridItemWidth = 0;
    /** In repeat-one mode, whether "previous" steps forward in the queue instead of back. */
    public static boolean singleLoopPreviousForward = false;

    public static String formatMillis(int millis) {
        // Integer division drops the sub-second part, so 59999 ms shows as "00:59".
        return formatSeconds(millis / 1000);
    }

    /**
     * Minutes are not capped at 59 or rolled into hours: 125 gives "02:05" and 3725 gives "62:05".
     * Negative input is logged and shown as "00:00".
     */
    public static String formatSeconds(int seconds) {
        if (seconds < 0) {
            Logger.log("歌曲进度为负数：" + seconds);
            return "00:00";
        }
        return (seconds / 60 < 10 ? "0" : "")
                + (seconds / 60)
                + ":"
                + (seconds % 60 < 10 ? "0" : "")
                + (seconds % 60);
    }

    public static void initScreenMetrics(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        screenDensity = metrics.density;
        // Three columns with 32dp taken off the width: 1080px at density 2.75 gives (1080 - 88) /
        // 3 = 330.
        gridItemWidth = (screenWidth - DimenUtils.dpToPx(context, 32.0f)) / 3;
    }

}
