package app.artists;

import static app.LooperWait.waitFor;
import static app.LooperWait.waitForWithClock;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.media.MediaBrowserServiceCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdActivity;

import app.lock.EncryptionSettings;
import app.prefs.PrefsUtil;
import app.resources.AppSettings;
import app.resources.ViewIds;
import audioplayer.musicplayer.bassboost.activity.MainActivity;
import com.fenvaro.musiclib.service.MusicService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** What the library tab and sheet tests share: hosting a page, the main screen's songs tab, finding a row's text, closing an ad, opening a playlist's page. */
public final class TabTestSupport {
    private TabTestSupport() {
    }

    public static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The app theme leaves actionMenuTextColor unset; toolbar action items read it.
        activity.getTheme().applyStyle(audioplayer.musicplayer.bassboost.R.style.B2ActionMenuText, true);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /**
     * The program started past its guide, with MusicService bound as the system binds it: the songs
     * tab's list of the main screen, once it shows title.
     */
    public static RecyclerView songsTab(AppSettings app, String title) throws InterruptedException {
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        PrefsUtil.put(app, "is_guide", false);
        EncryptionSettings.INSTANCE.init(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        Fragment library = main.getSupportFragmentManager().findFragmentById(audioplayer.musicplayer.bassboost.R.id.frame_top);
        waitForWithClock(() -> library.getChildFragmentManager().findFragmentByTag("f0") != null);
        RecyclerView songs = library.getChildFragmentManager().findFragmentByTag("f0").requireView().findViewById(ViewIds.page_recycler);
        waitForWithClock(() -> shows(songs, title));
        return songs;
    }

    /** Whether a TextView below root shows text. */
    public static boolean shows(View root, String text) {
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()))) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Lays the list out on a phone-sized screen so that its rows are bound. */
    public static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
    }

    /** The list's row that shows text, or null. */
    public static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** With an interstitial loaded, a tap opens the ad screen first: the user closes it. */
    public static void closeAdIfShown(Activity activity) {
        Intent ad = shadowOf(activity).getNextStartedActivity();
        if (ad != null && AdActivity.class.getName().equals(ad.getComponent().getClassName())) {
            ActivityController<AdActivity> adScreen = Robolectric.buildActivity(AdActivity.class, ad).setup();
            adScreen.get().finish();
            adScreen.pause().stop().destroy();
        }
    }

    /**
     * Taps the playlist row that shows text until its page (DetailFragmentDialog) opens. A list
     * reload can be running at the tap, and an interstitial can come first (the user closes it):
     * the tap is repeated then.
     */
    public static MusicListFragment openPlaylistPage(AppCompatActivity activity, RecyclerView list, String text) throws InterruptedException {
        for (int i = 0; i < 10 && activity.getSupportFragmentManager().findFragmentByTag("DetailFragmentDialog") == null; i++) {
            waitFor(() -> {
                layout(list);
                return row(list, text) != null;
            });
            row(list, text).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            closeAdIfShown(activity);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return (MusicListFragment) activity.getSupportFragmentManager().findFragmentByTag("DetailFragmentDialog");
    }
}
