/*
 * Static helpers for the player's screens: file-size and duration text, turning Music lists into
 * id lists or arrays, screen width, app-settings and share intents, a storage-permission check, a
 * running-service lookup, window styling for dialogs, and copying a Music. The methods share no
 * state, and each works only on its arguments and the platform services it looks up. The share
 * methods need an existing file and otherwise show the file-not-found toast.
 */
package app.music;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;
import app.share.FileProviderUtils;
import app.share.ShareHelper;
import app.model.Music;
import app.resources.StringIds;

public abstract class AppUtils {

    /**
     * Returns null when no file exists at the path; otherwise it picks the largest unit below the
     * next 1024 step, so 1536 bytes gives "1.50KB" and 500 bytes gives "500.00B".
     */
    public static String formatFileSize(String musicPath) {

        File file = new File(musicPath);
        String fileSize = null;
        if (!file.exists()) {
        } else {
            long originalSize = file.length();
            DecimalFormat decimalFormat = new DecimalFormat("#.00");
            // Zero is handled on its own because the "#.00" pattern has no required integer digit
            // and would print 0 as ".00".
            if (originalSize == 0) {
                fileSize = "0B";
            } else if (originalSize < 1024) {
                fileSize = decimalFormat.format(originalSize) + "B";
            } else if (originalSize < 1024 * 1024) {
                fileSize = decimalFormat.format((originalSize / 1024.0)) + "KB";
            } else if (originalSize < 1024 * 1024 * 1024) {
                fileSize = decimalFormat.format((originalSize / (1024.0 * 1024.0))) + "MB";
            } else {//GB
                fileSize = decimalFormat.format((originalSize / (1024.0 * 1024.0 * 1024.0))) + "GB";
            }
        }
        return fileSize;

    }


    /**
     * Keeps the list's order, one id per Music, so index i of the result belongs to musics.get(i);
     * an empty list gives an empty list.
     */
    public static List<Long> toIdList(List<Music> musics) {
        List<Long> idList = new ArrayList<>();
        for (int i = 0; i < musics.size(); i++) {
            Music music = musics.get(i);
            idList.add(music.getMusicId());
        }
        return idList;
    }

    /**
     * Same mapping as toIdList, but into a primitive array sized up front from the list.
     */
    public static long[] toIdArray(List<Music> musics) {
        long[] ids = new long[musics.size()];
        for (int i = 0; i < musics.size(); i++) {
            Music music = musics.get(i);
            ids[i] = music.getMusicId();
        }
        return ids;
    }

    /**
     * Reads the pixel width from the default display's metrics through the window service.
     */
    @SuppressWarnings("deprecation")
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Takes milliseconds, and MusicConstants.formatMillis drops the sub-second part, so 125900
     * gives "02:05".
     */
    public static String formatDuration(int duration) {
        return MusicConstants.formatMillis(duration);
    }

    public static void openAppSettings(Activity activity) {
        // AdsController.destroyAds is called before the settings screen is started.
        AdsController.destroyAds(activity);
        Intent localIntent = new Intent();
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The "package" scheme with this app's package name opens the settings screen on this
        // app's own details page.
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        localIntent.setData(uri);
        // The result comes back to the activity's onActivityResult under request code 68.
        activity.startActivityForResult(localIntent, 68);
    }

    public static boolean hasStoragePermission(Context context) {
        // A null context reports no permission rather than throwing.
        if (context == null) {
            return false;
        }
        return ContextCompat.checkSelfPermission(context, PermissionNames.getStoragePermission()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Compares each running service's fully qualified class name with className, so a simple class
     * name never matches. Since Android 8, getRunningServices lists only the caller's own
     * services.
     */
    public static boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (className.equals(serviceList.get(i).service.getClassName())) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * Lets the dialog's content lay out under the status and navigation bars, and makes both bars
     * fully transparent.
     */
    @SuppressWarnings("deprecation")
    public static void makeStatusBarTransparent(Dialog dialog) {
        Window w = dialog.getWindow();
        // Translucent navigation is cleared because, while it is set, the navigation-bar color set
        // below has no effect.
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // The bar colors set below take effect only while the window draws the system bar
        // backgrounds itself.
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(Color.TRANSPARENT);
        w.setNavigationBarColor(Color.TRANSPARENT);
        // From Android 10 the system may add a contrast scrim behind transparent bars; turning
        // enforcement off keeps them fully clear. These calls exist only from that API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            w.setNavigationBarContrastEnforced(false);
            w.setStatusBarContrastEnforced(false);
        }
    }

    /**
     * Never returns null. A null music gives a new Music with no fields set; otherwise id, album,
     * artist, title, path, duration and size are copied field by field.
     */
    public static Music copyMusic(Music music) {
        Music newMusic = new Music();
        if (music != null) {
            newMusic.setId(music.getMusicId());
            newMusic.setAlbumName(music.getAlbumName());
            newMusic.setAlbumId(music.getAlbumId());
            newMusic.setArtistName(music.getArtistName());
            newMusic.setArtistId(music.getArtistId());
            newMusic.setTitle(music.getTitle());
            newMusic.setPath(music.getPath());
            newMusic.setDuration(music.getDuration());
            newMusic.setPath(music.getPath());
            newMusic.setSize(music.getSize());
        }

        return newMusic;
    }

    public static void shareAudio(Activity activity, String path) {
        if (path == null) {
            Toast.makeText(activity, StringIds.fileNotFound, Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            String mimeType = "audio/*";
            ShareHelper.ShareIntentBuilder shareIntent = new ShareHelper.ShareIntentBuilder(activity).setType(mimeType);
            String httpMimeType = "audio/*";

            Uri uri = FileProviderUtils.getUriForFile(activity, httpMimeType, file);
            shareIntent.setStream(uri)
               .build().share();
        } else {
            Toast.makeText(activity, StringIds.fileNotFound, Toast.LENGTH_SHORT).show();
        }
    }

    public static void shareVideo(Activity activity,String path) {
        if (path == null) {
            Toast.makeText(activity, StringIds.fileNotFound, Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            ShareHelper.ShareIntentBuilder shareIntent = new ShareHelper.ShareIntentBuilder(activity);
            android.net.Uri uri = FileProviderUtils.getUriForFile(activity, "video/*", file);
            shareIntent.setType("video/*").setStream(uri).build().share();
        } else {
            Toast.makeText(activity, StringIds.fileNotFound, Toast.LENGTH_SHORT).show();
        }
    }

}
