/*
 * Static helpers for the library screens. Four of them adjust the activity window: setFullscreen
 * toggles the fullscreen and hide-navigation flags, applyTheme lays content under a transparent
 * status bar, applyStyle adds top padding for that bar, and applyColor paints it. saveCover copies
 * a picture on a new thread, records the copy's path in PreferenceStore and only then broadcasts
 * the action, so that receivers can already read the path.
 */
package app.media.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.music.StatusBarHeight;
import app.skin.imageload.PreferenceStore;

/**
 * Window and cover helpers of the music library screens: status bar set-up, and saving a chosen
 * cover picture on versions before Android Q (from Q on, MediaStoreCoverSaver saves it).
 */
public final class CoverSaver {

    private CoverSaver() {
    }

    /**
     * Shows or hides the status bar (FLAG_FULLSCREEN) and the navigation bar. Call before
     * setContentView.
     */
    public static void setFullscreen(Activity activity, boolean fullscreen, boolean hideNavigation) {
        Window window = activity.getWindow();
        if (fullscreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        View decorView = window.getDecorView();
        // Starts from the current visibility flags so bits set elsewhere survive, and adds or
        // clears only the hide-navigation and immersive-sticky bits, always together.
        int flags = decorView.getSystemUiVisibility();
        if (hideNavigation) {
            // Immersive sticky hides the navigation bar again after a swipe briefly reveals it,
            // without clearing the hide flag.
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            flags &= ~(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        decorView.setSystemUiVisibility(flags);
    }

    /** Lays the content out behind a transparent status bar. */
    public static void applyTheme(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag must be cleared and the bar-background flag added, otherwise
        // setStatusBarColor has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        // LAYOUT_FULLSCREEN puts content under the status bar, and LAYOUT_STABLE keeps the insets
        // constant as the bars hide and show.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Makes the status bar transparent and moves view down by the status bar height plus
     * extraTop pixels, so a top bar drawn behind the status bar stays clear of it.
     */
    public static void applyStyle(Activity activity, View view, int extraTop) {
        applyTheme(activity);
        if (view != null) {
            // The top padding is set, not added, so repeated calls do not stack: a 24 px status
            // bar with extraTop 8 always gives 32.
            view.setPadding(view.getPaddingLeft(), StatusBarHeight.getHeight(activity) + extraTop,
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    /** Colours the status bar with a colour resource. */
    public static void applyColor(Activity activity, int colorRes) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /**
     * Copies the picture to external storage under dir, named by the song id, on a worker thread.
     * The copy's path is stored under "cover_thumbnail_" plus the id, as MediaStoreCoverSaver's
     * caller does from Q on, and then action is broadcast. A failed copy stores and sends nothing.
     */
    public static void saveCover(Context context, String picturePath, long id, String dir, String action) {
        // Keeps the application context so the thread holds no reference to the activity after it
        // finishes.
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                File folder = new File(Environment.getExternalStorageDirectory(), dir);
                File target = new File(folder, id + ".jpg");
                // When the folder cannot be made, the method returns quietly with no preference
                // stored and no broadcast sent.
                if (!folder.exists() && !folder.mkdirs()) {
                    return;
                }
                // An earlier file for the same id is overwritten. The streams close before the
                // path is stored, so readers only see a complete file.
                try (InputStream in = new FileInputStream(picturePath);
                     OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                PreferenceStore.putPreference(appContext, "cover_thumbnail_" + id, target.getAbsolutePath());
                appContext.sendBroadcast(new Intent(action));
            }
        }).start();
    }
}
