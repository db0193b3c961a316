package floating;

import static app.LooperWait.waitForWithClock;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.preference.CheckBoxPreference;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import app.artists.SettingFragment;
import app.model.Music;
import app.music.DisplayUtils;
import com.fenvaro.musiclib.service.MusicService;
import com.fenvaro.musiclib.service.PlayingService;

/**
 * The desktop lyrics: turning the settings switch on while a song plays puts the lyric line (the
 * song's title while it has no lyric) in a window over other apps; turning it off removes the window.
 */
@RunWith(RobolectricTestRunner.class)
public class DesktopLyricWindowTest {

    @Test
    public void settingsSwitchShowsTheLyricWindowOverOtherApps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.POST_NOTIFICATIONS);
        ShadowSettings.setCanDrawOverlays(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));

        ServiceController<MusicService> controller = PlayingService.play(app, song(app, 301, "Blue in Green"),
                song(app, 302, "So What"));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SettingFragment settingsScreen = new SettingFragment();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, settingsScreen).commitNow();
        CheckBoxPreference desktopLyrics = (CheckBoxPreference) settingsScreen.findPreference("key_desktop_lyrics");
        desktopLyrics.getOnPreferenceChangeListener().onPreferenceChange(desktopLyrics, true);

        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        waitForWithClock(() -> lyricWindow(windows) != null);
        assertTrue(DisplayUtils.isDesktopLyricsEnabled(app));
        TextView lyric = lyricWindow(windows);
        waitForWithClock(() -> "Blue in Green".equals(lyric.getText().toString()));

        desktopLyrics.getOnPreferenceChangeListener().onPreferenceChange(desktopLyrics, false);
        waitForWithClock(() -> !windows.getViews().contains(lyric));
        controller.destroy();
    }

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
        File file = new File(context.getCacheDir(), id + ".mp3");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[1024]);
        }
        return new Music(id, 1, 1, title, "artist", "album", file.getAbsolutePath(), 60000, file.length());
    }
}
