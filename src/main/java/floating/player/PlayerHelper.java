/*
 * A single eager instance holds the handle, the panel, the window manager and the controller, so
 * every caller shares one floating-player state. showWindow builds the handle through createWindow
 * on first use and adds it as a small overlay on the right edge. Slides and taps on the handle
 * call showPanel, which builds the panel once and reattaches it, and slide deltas move the panel
 * by translation. removeWindow detaches both views but keeps them, while stopFloatService also
 * drops them so that the next showWindow builds new ones. The static helpers format times and
 * store the expanded group in a private preferences file.
 */
package floating.player;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

import java.util.Locale;

/**
 * Owns the floating player: the edge handle (FloatSlideView) that the playback service puts on
 * screen, and the player panel (FloatPlayerView) that a tap or a slide on the handle opens. The
 * service is the panel's controller (FloatPlayerController). Also formats times for the panel and
 * keeps which song group of the panel is expanded.
 */
public final class PlayerHelper {
    /**
     * Created when the class loads; getInstance and instance return this same object.
     */
    private static final PlayerHelper INSTANCE = new PlayerHelper();
    private static final String PREFS = "float_player";

    /**
     * Set by createWindow, so getController and getFloatService both answer null until the handle
     * is first built.
     */
    private FloatPlayerController controller;
    private FloatSlideView slideView;
    private FloatPlayerView playerView;
    /**
     * Taken from the application context in createWindow and reused by showWindow and
     * removeWindow.
     */
    private WindowManager windowManager;

    private PlayerHelper() {
    }

    public static PlayerHelper getInstance() {
        return INSTANCE;
    }

    public static PlayerHelper instance() {
        return INSTANCE;
    }

    public FloatPlayerController getController() {
        return controller;
    }

    /**
     * Returns the same controller as getController.
     */
    public FloatPlayerController getFloatService() {
        return controller;
    }

    /** The edge handle, null until createWindow. */
    public FloatSlideView getWindow() {
        return slideView;
    }

    /** Builds the edge handle for the service, which becomes the panel's controller. */
    public void createWindow(FloatPlayerController service) {
        // Every call replaces the stored controller, so after stopFloatService the next
        // showWindow's service becomes the controller.
        controller = service;
        // The cast requires the controller to be a Context; the application context is used so the
        // views do not hold on to the service itself.
        Context context = ((Context) service).getApplicationContext();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        slideView = new FloatSlideView(context);
        slideView.setOnFloatSlidingListener(new FloatSlideView.FloatSlideListener() {
            @Override
            public void onSlideStart() {
                // Sliding opens the panel first, so the later delta callbacks find playerView set.
                showPanel(context);
            }

            @Override
            public void onSlideDelta(float deltaX) {
                // Example: with a panel 300 px wide, a delta of -120 gives a translation of 180,
                // and a delta of -400 is clamped to 0, which is the fully open position.
                if (playerView != null) {
                    // The handle sits on the right edge: dragging left pulls the panel in.
                    playerView.setViewTranslationX(Math.max(0, playerView.getWidth() + deltaX));
                }
            }

            @Override
            public void onSlideEnd(float finalX) {
                if (playerView != null) {
                    playerView.setViewTranslationX(0);
                }
            }

            @Override
            public void onTap() {
                // A tap opens the panel and shows it fully, with no slide in between.
                showPanel(context);
                if (playerView != null) {
                    playerView.setViewTranslationX(0);
                }
            }
        });
    }

    /** Puts the edge handle on screen (once). */
    public void showWindow(FloatPlayerController service) {
        // The first call builds the handle; later calls reuse it until stopFloatService clears it.
        if (slideView == null) {
            createWindow(service);
        }
        // Returns early if the handle is already attached, so repeated calls add it only once.
        if (slideView.getParent() != null) {
            return;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Overlay windows use TYPE_APPLICATION_OVERLAY from Android O on and the older
        // system-alert type below it.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        params.format = PixelFormat.RGBA_8888;
        // Not focusable, so keys and focus stay with the app underneath; not touch modal, so
        // touches outside the small handle go to the windows behind it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        // The size is 24 by 72 dp in pixels: at density 2.75 that is 66 by 198 px.
        float density = slideView.getResources().getDisplayMetrics().density;
        params.width = Math.round(24 * density);
        params.height = Math.round(72 * density);
        // Passes the same params object that addView receives.
        slideView.setWindowParams(params, windowManager);
        try {
            // If adding fails, for example when the overlay permission is missing, the error is
            // only printed and the handle stays detached. Its parent is then still null, so the
            // next showWindow tries again.
            windowManager.addView(slideView, params);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** Takes the handle and the panel off the screen. */
    public void removeWindow() {
        // The panel goes first, and the handle only if it is attached and the window manager
        // exists. Neither view is cleared, so showWindow can put the handle back.
        if (playerView != null) {
            playerView.removeFromWindow();
        }
        if (slideView != null && slideView.getParent() != null && windowManager != null) {
            try {
                // Removes the view synchronously, so the handle is gone by the time this method
                // returns.
                windowManager.removeViewImmediate(slideView);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /** Closes the floating player: the service's handle goes away and the panel is dropped. */
    public void stopFloatService() {
        removeWindow();
        // Dropping both views makes the next showWindow go through createWindow and build a new
        // handle.
        playerView = null;
        slideView = null;
    }

    private void showPanel(Context context) {
        // The panel and its listener are built once and reused on later slides and taps.
        if (playerView == null) {
            playerView = new FloatPlayerView(context);
            playerView.setOnFloatMuiscListener(new FloatPlayerView.FloatMusicListener() {
                @Override
                public void onPositionChanged(FloatPlayerView view, float fromX, float toX, boolean springback) {
                    // Animates the panel's translation from fromX to toX over 200 ms.
                    ValueAnimator animator = ValueAnimator.ofFloat(fromX, toX);
                    animator.setDuration(200);
                    animator.addUpdateListener(a -> view.setViewTranslationX((float) a.getAnimatedValue()));
                    animator.addListener(new android.animation.AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(android.animation.Animator animation) {
                            // At the end, a non-springback move takes the panel off the window,
                            // while a springback leaves it in place. In both cases the alpha is
                            // reset to fully opaque.
                            if (!springback) {
                                view.removeFromWindow();
                            }
                            view.setAlpha(1.0f);
                        }
                    });
                    animator.start();
                }
            });
        }
        // Runs on every call, whether the panel was just built or reused.
        playerView.reattachToWindow();
    }

    /** m:ss of a position in milliseconds. */
    public static String formatTime(long millis) {
        // Integer division drops the leftover milliseconds, and minutes do not roll over into
        // hours: 125999 gives 2:05, and 3725000 gives 62:05.
        long seconds = millis / 1000;
        return String.format(Locale.getDefault(), "%d:%02d", seconds / 60, seconds % 60);
    }

    /** m:ss of a song's duration in milliseconds. */
    public static String formatDuration(long millis) {
        return formatTime(millis);
    }

    /** The panel's expanded song group (0 queue, 1 all, 2 recent, 3 favourites), -1 for none. */
    public static int getSelectedIndex(Context context) {
        // Returns 0 when nothing has been stored yet.
        return prefs(context).getInt("expanded_group", 0);
    }

    public static void saveExpandedPosition(Context context, int position) {
        // apply updates the stored value in memory at once and writes it to disk in the
        // background.
        prefs(context).edit().putInt("expanded_group", position).apply();
    }

    private static SharedPreferences prefs(Context context) {
        // Every call resolves the same app-private "float_player" file.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
