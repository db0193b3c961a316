/*
 * Starts a local lyric server on a free port that serves one .lrc file, points the app's
 * lyric_server preference at it, queues a single song and calls showLyricNotification with a
 * status callback. The download finishes off the test thread, so the test pumps the Robolectric
 * main looper in a bounded polling loop until the callback fires. It then checks the status, the
 * parsed lines, the line shown at a given time and the file written to the external cache.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import app.lyric.LyricApi;
import app.lyrics.LyricStatus;
import app.model.Music;
import app.resources.AppSettings;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import lyrics.LyricLine;
import lyricserver.LyricServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The player's automatic lyric binding (LyricApi.showLyricNotification, as MusicService calls it)
 * finds the playing song on the lyric server stand-in, downloads its lyric and saves it for the
 * song, where the lyric page reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class LyricDownloadTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void searchResultIsSavedForTheSong() throws Exception {
        System.setProperty("http.agent", "test");
        // The file name carries the artist and title in one pattern. Its two timed lines, at 1 s
        // and 4.5 s, are what the later assertions count and look up.
        File lrc = new File(folder.newFolder("site"), "Someone - Song One.lrc");
        Files.write(lrc.toPath(), "[00:01.00]first line\n[00:04.50]second line\n".getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the server pick a free port, which is read back through getPort when the
        // preference is written.
        LyricServer server = new LyricServer(0, Collections.singletonList(lrc));
        server.start();
        try {
            AppSettings settings = AppSettings.getInstance();
            // The preference must be written before showLyricNotification runs so the lookup goes
            // to this server; commit writes it synchronously.
            settings.getSharedPreferences("preferences_settings", 0).edit()
                    .putString("lyric_server", "http://localhost:" + server.getPort()).commit();
            File song = folder.newFile("Song One.mp3");
            settings.setPlayQueue(Collections.singletonList(
                    new Music(7L, 1L, 1L, "Song One", "Someone", "Album", song.getPath(), 15000, 10L)));
            // Index 0 makes the only queued song, id 7, the current one.
            settings.currentIndex = 0;
            // The external cache is shared by the tests of this run: no lyric saved for song 7 before.
            new File(settings.getExternalCacheDir(), "lrc/7.lrc").delete();

            // A one-element array lets the lambda hand the status back to the test thread.
            final LyricStatus[] got = new LyricStatus[1];
            LyricApi.showLyricNotification(settings, 7L, "Song One", "Someone", false, false, status -> {
                got[0] = status;
                return Unit.INSTANCE;
            }, 0L);
            // Polls for up to 15 seconds: each pass idles the main looper so posted callbacks run,
            // then sleeps 20 ms so background work can progress. If time runs out, got[0] stays
            // null and the next assertion fails.
            long end = System.currentTimeMillis() + 15000;
            while (got[0] == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(LyricStatus.DOWNLOAD_SUCCEED, got[0]);

            List<LyricLine> lines = LyricApi.getSavedLyrics();
            assertNotNull(lines);
            assertEquals(2, lines.size());
            // 5000 ms falls after the 4.5 s line, so the line current at that time is the second
            // one.
            assertEquals("second line", LyricApi.getLyricTitle(5000L));
            assertTrue(new File(settings.getExternalCacheDir(), "lrc/7.lrc").isFile());
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop();
        }
    }
}
