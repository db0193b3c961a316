/*
 * Drives the desktop lyric window through a running music service under Robolectric. Each test
 * grants media and notification permissions, allows drawing overlays and gives every media source
 * a 60-second duration so playback can start, then starts the service on songs whose files it
 * writes itself. The lyric window is found among the views held by the shadow window manager, and
 * waitForWithClock polls for the asynchronous updates. The first test toggles the settings
 * checkbox through its change listener; the second sets the preference directly and changes colour
 * and size through the lyric settings dialog.
 */
package floating;

import static app.LooperWait.waitForWithClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;


import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import app.artists.SettingFragment;
import app.equalizer.DesktopLyricDialog;
import app.model.Music;
import app.music.DisplayUtils;
import audioplayer.musicplayer.bassboost.R;
import audioplayer.musicplayer.bassboost.activity.MainActivity;
import audioplayer.musicplayer.bassboost.activity.StartTest;
import com.fenvaro.musiclib.service.MusicService;
import com.fenvaro.musiclib.service.PlayingService;
import com.google.android.material.navigation.NavigationView;

/**
 * The desktop lyrics: turning the settings switch on while a song plays puts the lyric line (the
 * song's title while it has no lyric) in a window over other apps, in the colour and size chosen in
 * the player's lyric settings; turning it off removes the window.
 */
@RunWith(RobolectricTestRunner.class)
public class DesktopLyricWindowTest {

    @Test
    public void settingsSwitchShowsTheLyricWindowOverOtherApps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.POST_NOTIFICATIONS);
        // Reports overlay permission as granted, so the check for drawing over other apps passes
        // when the service adds its window.
        ShadowSettings.setCanDrawOverlays(true);
        // Every data source reports a 60000 ms duration and no preparation delay, so the shadow
        // media player can prepare and play the written files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));

        ServiceController<MusicService> controller = PlayingService.play(app, song(app, 301, "Blue in Green"),
                song(app, 302, "So What"));

        // Opens the main screen on the running service and selects the drawer's settings entry.
        // The platform fragment manager's pending transactions are executed so the settings
        // fragment sits in frame_middle before it is looked up.
        MainActivity main = StartTest.mainScreen(controller.get(), null);
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.drawer_settings, 0);
        main.getFragmentManager().executePendingTransactions();
        SettingFragment settingsScreen = (SettingFragment) main.getFragmentManager().findFragmentById(R.id.frame_middle);
        CheckBoxPreference desktopLyrics = (CheckBoxPreference) settingsScreen.findPreference("key_desktop_lyrics");
        // Calls the change listener directly with true, as a checkbox click would, so the app's
        // reaction runs without a real click.
        desktopLyrics.getOnPreferenceChangeListener().onPreferenceChange(desktopLyrics, true);

        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        // The window is added asynchronously, so the test waits until a TextView appears among the
        // window manager's views.
        waitForWithClock(() -> lyricWindow(windows) != null);
        assertTrue(DisplayUtils.isDesktopLyricsEnabled(app));
        TextView lyric = lyricWindow(windows);
        // With no lyric for the song, the window is expected to show the title of the first queued
        // song.
        waitForWithClock(() -> "Blue in Green".equals(lyric.getText().toString()));

        desktopLyrics.getOnPreferenceChangeListener().onPreferenceChange(desktopLyrics, false);
        // Removal is checked by this same view instance leaving the window manager's list.
        waitForWithClock(() -> !windows.getViews().contains(lyric));
        controller.destroy();
    }

    /**
     * The colour and size chosen in the player's lyric settings (DesktopLyricDialog) reach the
     * window; a tap on the window locks it, and then it lets touches through.
     */
    @Test
    public void chosenColourAndSizeReachTheWindowAndATapLocksIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.POST_NOTIFICATIONS);
        ShadowSettings.setCanDrawOverlays(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The preference is set before the service starts, so the window appears without going
        // through the settings screen.
        DisplayUtils.setShowDesktopLyrics(app, true);
        ServiceController<MusicService> controller = PlayingService.play(app, song(app, 301, "Blue in Green"));
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        waitForWithClock(() -> lyricWindow(windows) != null);
        TextView lyric = lyricWindow(windows);

        // The from_bottom_play extra is passed so the player page opens; the test then waits for
        // the fragment tagged f0, which holds the lyric settings button.
        MainActivity player = StartTest.mainScreen(controller.get(),
                new Intent(app, MainActivity.class).putExtra("from_bottom_play", true));
        waitForWithClock(() -> player.getSupportFragmentManager().findFragmentByTag("f0") != null);
        player.getSupportFragmentManager().findFragmentByTag("f0").requireView().findViewById(R.id.lyric_settings_button).performClick();
        waitForWithClock(() -> player.getSupportFragmentManager().findFragmentByTag("LyricSettingDialog") != null);
        // In the dialog, checking colorRadio4, the fourth choice, is expected to give
        // LYRIC_COLORS[3], and one press of increaseButton is expected to give 14 sp.
        View dialog = player.getSupportFragmentManager().findFragmentByTag("LyricSettingDialog").requireView();
        ((RadioGroup) dialog.findViewById(R.id.colorGroup)).check(R.id.colorRadio4);
        dialog.findViewById(R.id.increaseButton).performClick();

        // The colour is waited for because it reaches the window through the service. The size is
        // then compared in pixels, 14 sp converted with the test display's metrics, within 0.01.
        waitForWithClock(() -> lyric.getCurrentTextColor() == DesktopLyricDialog.LYRIC_COLORS[3]);
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, app.getResources().getDisplayMetrics()),
                lyric.getTextSize(), 0.01f);

        // A tap locks the window: the locked preference is set and FLAG_NOT_TOUCHABLE is added to
        // the window's layout params, so touches pass to the apps beneath.
        lyric.performClick();
        assertTrue(DisplayUtils.isDesktopLyricsLocked(app));
        int flags = ((WindowManager.LayoutParams) lyric.getLayoutParams()).flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);
        controller.destroy();
    }

    /**
     * Returns the first TextView among the window manager's views, or null while none is added.
     * The tests rely on the lyric window being the only such view.
     */
    private static TextView lyricWindow(ShadowWindowManagerImpl windows) {
        for (View view : windows.getViews()) {
            if (view instanceof TextView) {
                return (TextView) view;
            }
        }
        return null;
    }

    /** A song backed by a file the test writes, named after the id (PlayingService.song names it after the title). */
    private static Music song(Context context, long id, String title) throws IOException {
        // Writes 1024 zero bytes so the file exists with a nonzero size. That size is passed to
        // Music through file.length(), along with the same 60000 ms duration the media player
        // shadow reports.
        File file = new File(context.getCacheDir(), id + ".mp3");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[1024]);
        }
        return new Music(id, 1, 1, title, "artist", "album", file.getAbsolutePath(), 60000, file.length());
    }
}
