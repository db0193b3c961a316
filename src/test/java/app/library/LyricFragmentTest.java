/*
 * Opens the main screen twice on its lyric tab, with a queued song whose folder holds a matching
 * .lrc. It checks that the lyric view is shown and the other two views are gone. The song is
 * queued and MusicService is built before either activity, and the service's binder is registered
 * for bindService. Choreographer frames stay paused for the whole test and are resumed only after
 * both activities are destroyed.
 */
package app.library;

import static app.LooperWait.waitForWithClock;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.media.MediaBrowserServiceCompat;

import app.lock.EncryptionSettings;
import app.model.Music;
import app.prefs.PrefsUtil;
import app.resources.AppSettings;
import audioplayer.musicplayer.bassboost.R;
import audioplayer.musicplayer.bassboost.activity.MainActivity;
import com.fenvaro.lyriclibrary.view.LyricView;
import com.fenvaro.musiclib.service.MusicService;
import com.fenvaro.musiclib.service.PlayingService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The player's lyric page, opened (again) on the main screen (tab_position 1) for the playing song
 * with a .lrc beside it, shows that lyric's lines (read through LyricApi's store), with neither the
 * empty panel nor the loading spinner over them.
 */
@RunWith(RobolectricTestRunner.class)
public class LyricFragmentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pageShowsThePlayingSongsLyric() throws Exception {
        File song = folder.newFile("Song One.mp3");
        // The .lrc shares the song's folder and base name and holds two timed lines, at 1 s and
        // 4.5 s, written as UTF-8.
        Files.write(new File(folder.getRoot(), "Song One.lrc").toPath(),
                "[00:01.00]first line\n[00:04.50]second line\n".getBytes(StandardCharsets.UTF_8));
        AppSettings settings = AppSettings.getInstance();
        PlayingService.queue(new Music(7L, 1L, 1L, "Song One", "Someone", "Album", song.getPath(), 15000, 10L));
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        // Registering the binder that onBind returns for the MediaBrowserService action means that
        // a bindService for MusicService receives this instance's binder.
        shadowOf(settings).setComponentNameAndServiceForBindService(new ComponentName(settings, MusicService.class),
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        PrefsUtil.put(settings, "is_guide", false);
        EncryptionSettings.INSTANCE.init(settings);

        // The page's loading spinner is an endless animation: frames run only when the clock moves.
        ShadowChoreographer.setPaused(true);
        // The page opened a second time: the lyric's state is known before the page shows.
        ActivityController<MainActivity> first = openLyricPage(settings);
        ActivityController<MainActivity> again = openLyricPage(settings);
        // A few more frames: the page's layout passes apply its groups' visibility.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // "f1" is the same fragment tag that openLyricPage waits on.
        View page = again.get().getSupportFragmentManager().findFragmentByTag("f1").requireView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.Z).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.X).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.Y).getVisibility());
        // The pages' activities watch for renames from the lyric finder: they are closed, so the
        // next lyric page is the one that hears them.
        first.destroy();
        again.destroy();
        ShadowChoreographer.setPaused(false);
    }

    /** The main screen opened on the player's lyric page (tab_position 1), once it shows the lyric. */
    private static ActivityController<MainActivity> openLyricPage(AppSettings settings) throws InterruptedException {
        // setup runs the activity through resume, and visible attaches its window so layout and
        // drawing happen. tab_position 1 selects the page tagged "f1".
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class,
                new Intent(settings, MainActivity.class).putExtra("tab_position", 1)).setup().visible();
        // Polls, moving the clock, until the page exists, has a view, and its LyricView reports a
        // loaded lyric.
        waitForWithClock(() -> {
            Fragment page = host.get().getSupportFragmentManager().findFragmentByTag("f1");
            return page != null && page.getView() != null && ((LyricView) page.requireView().findViewById(R.id.Z)).hasLrc();
        });
        return host;
    }
}
