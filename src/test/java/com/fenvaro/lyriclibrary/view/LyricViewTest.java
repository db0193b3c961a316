/*
 * Checks that LyricRecords parses the .lrc beside the current song, and that both lyric views
 * follow a playing position. The temporary song becomes the only queue entry. Its parsed lines are
 * fed to LyricView and to TwoLyricView, each measured and laid out at 600 by 400 first. A saved
 * lyric for song 7 in the external cache is then shown to take over from the side file, and
 * deleting it brings the side file back.
 */
package com.fenvaro.lyriclibrary.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import app.model.Music;
import app.resources.AppSettings;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import lyrics.LyricLine;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import service.LyricRecords;

/** The lyric of the playing song comes from the .lrc beside it and the views follow the position. */
@RunWith(RobolectricTestRunner.class)
public class LyricViewTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void followsThePlayingSongFromTheLrcBesideIt() throws Exception {
        File song = folder.newFile("Song One.mp3");
        // The [ar:] tag line has no time and yields no entry, while the chorus has two timestamps
        // and yields two, at 9 s and at 12 s: four entries in all.
        Files.write(new File(folder.getRoot(), "Song One.lrc").toPath(),
                ("[ar:Someone]\n[00:01.00]first line\n[00:04.50]second line\n[00:09.00][00:12.00]chorus\n")
                        .getBytes(StandardCharsets.UTF_8));
        AppSettings settings = AppSettings.getInstance();
        settings.setPlayQueue(Collections.singletonList(
                new Music(7L, 1L, 1L, "Song One", "Someone", "Album", song.getPath(), 15000, 10L)));
        settings.currentIndex = 0;

        List<LyricLine> lines = LyricRecords.getAll();
        assertNotNull(lines);
        assertEquals(4, lines.size());
        // 5000 ms falls between 4500 and 9000, so the active line is the second one.
        assertEquals("second line", LyricRecords.lineAt(5000L));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LyricView lyricView = new LyricView(activity);
        TwoLyricView twoLyricView = new TwoLyricView(activity);
        // Both views share the BaseLyricView API, so one loop runs the same checks on each.
        for (BaseLyricView view : new BaseLyricView[]{lyricView, twoLyricView}) {
            view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 600, 400);
            // After reset a view reports loading until a line list is set.
            view.reset();
            assertTrue(view.isLoading());
            view.setLyricList(lines);
            assertTrue(view.hasLrc());

            view.updatePosition(5000L, 15000);
            assertEquals(1, view.getCurrentLine());
            // At 12500 ms the latest start at or before it is 12000, the second chorus entry, so
            // the index is 3, not the 2 of the 9 s entry.
            view.updatePosition(12500L, 15000);
            assertEquals(3, view.getCurrentLine());
            // While paused, position updates leave the current line where it was.
            view.pause();
            view.updatePosition(2000L, 15000);
            assertEquals(3, view.getCurrentLine());
            view.resume();
            // After resume the same 2000 ms moves back to index 0, the 1000 ms line, so the views
            // also follow a position that goes backwards.
            view.updatePosition(2000L, 15000);
            assertEquals(0, view.getCurrentLine());
            // Draws onto a bitmap-backed canvas of the laid-out size; the test only needs drawing
            // not to throw.
            view.draw(new Canvas(Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888)));
        }

        // The lyric the app saves for the song takes the place of the one beside it.
        File saved = new File(activity.getExternalCacheDir() + File.separator + "lrc", "7.lrc");
        // The saved file is <external cache>/lrc/7.lrc, where 7 is the queue entry's first value.
        saved.getParentFile().mkdirs();
        Files.write(saved.toPath(), "[00:00.50]saved words\n".getBytes(StandardCharsets.UTF_8));
        // With the saved file present, getAll gives its single line first instead of the side
        // file's lines.
        assertEquals("saved words", LyricRecords.getAll().get(0).getText());
        LyricRecords.getInstance().delete(activity, 7L);
        assertFalse(saved.exists());
        // Once delete has removed the saved file, the four entries from the side file come back.
        assertEquals(4, LyricRecords.getAll().size());
    }
}
