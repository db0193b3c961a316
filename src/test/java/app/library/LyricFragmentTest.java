package app.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.model.Music;
import app.resources.AppSettings;
import audioplayer.musicplayer.bassboost.R;
import com.fenvaro.lyriclibrary.view.LyricView;
import com.fenvaro.musiclib.service.MusicService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The lyric page, for the playing song with a .lrc beside it, shows that lyric's lines (read
 * through LyricApi's store) in its lyric view and hides the empty panel.
 */
@RunWith(RobolectricTestRunner.class)
public class LyricFragmentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pageShowsThePlayingSongsLyric() throws Exception {
        File song = folder.newFile("Song One.mp3");
        Files.write(new File(folder.getRoot(), "Song One.lrc").toPath(),
                "[00:01.00]first line\n[00:04.50]second line\n".getBytes(StandardCharsets.UTF_8));
        AppSettings settings = AppSettings.getInstance();
        settings.setPlayQueue(Collections.singletonList(
                new Music(7L, 1L, 1L, "Song One", "Someone", "Album", song.getPath(), 15000, 10L)));
        settings.currentIndex = 0;

        // The page's loading spinner is an endless animation: frames are not run by idle(), or it
        // would never end.
        ShadowChoreographer.setPaused(true);
        // No playing service under test: the page's media browser hears that the player cannot be bound.
        shadowOf(settings).declareComponentUnbindable(new ComponentName(settings, MusicService.class));
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = host.get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        LyricFragment fragment = new LyricFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        fragment.refreshPlayback(true);
        shadowOf(Looper.getMainLooper()).idle();

        View page = fragment.requireView();
        LyricView lyricView = page.findViewById(R.id.Z);
        assertTrue(lyricView.hasLrc());
        assertEquals(View.VISIBLE, lyricView.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.X).getVisibility());
        // The page's activity watches for renames from the lyric finder: it is closed, so the
        // next lyric page is the one that hears them.
        host.destroy();
    }
}
