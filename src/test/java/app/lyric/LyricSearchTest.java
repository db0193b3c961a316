/*
 * A local lyric server holding one .lrc file is started, and the "lyric_server" setting is pointed
 * at it. The finder is opened for song 7 through LyricApi, and its first result is picked.
 * Confirming in the "request" dialog must save the file that LyricRecords keeps for song 7 and
 * then finish the finder. The second test shows the same "request" dialog without any server,
 * recreates the activity, and checks that the dialog is gone.
 */
package app.lyric;

import static app.LooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ProgressListener;
import app.model.Song;
import app.resources.AppSettings;
import audioplayer.musicplayer.bassboost.R;
import com.fenvaro.baselyric.ui.activity.AllLyricActivity;
import lyricserver.LyricServer;
import service.LyricRecords;
import sheet.LyricEditDialog;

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

/**
 * Searching lyrics for a song (the lyric menu's "lyrics for this song"): the lyric finder lists
 * what the lyric site (its stand-in) finds for the song; choosing a result and confirming saves
 * that lyric for the song and closes the finder. A confirm dialog left open closes when the finder
 * is recreated.
 */
@RunWith(RobolectricTestRunner.class)
public class LyricSearchTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void chosenOnlineLyricIsSavedForTheSong() throws Exception {
        // HttpURLConnection takes its User-Agent from the http.agent property; here it is set to a
        // fixed value.
        System.setProperty("http.agent", "test");
        // The file name pairs the song's artist "Someone" with its title "Song One", as LyricApi
        // is called below.
        File lrc = new File(folder.newFolder("site"), "Someone - Song One.lrc");
        // Two timed LRC lines; the second one is looked for in the saved file.
        Files.write(lrc.toPath(), "[00:01.00]first line\n[00:04.50]second line\n".getBytes(StandardCharsets.UTF_8));
        LyricServer server = new LyricServer(0, Collections.singletonList(lrc));
        server.start();
        try {
            AppSettings settings = AppSettings.getInstance();
            settings.getSharedPreferences("preferences_settings", 0).edit()
                    .putString("lyric_server", "http://localhost:" + server.getPort()).commit();
            File saved = LyricRecords.savedFile(settings, 7L);
            // Deleting any earlier file makes the final isFile check prove this save.
            saved.delete();

            // The finder's progress spinner is an endless animation: frames are not run by idle().
            ShadowChoreographer.setPaused(true);
            // The start comes from the application context, so it is recorded on the application's
            // shadow and read from there.
            LyricApi.openAllLyricsForSong(settings, 7L, "Song One", "Someone");
            Intent intent = shadowOf(settings).getNextStartedActivity();
            assertEquals(AllLyricActivity.class.getName(), intent.getComponent().getClassName());
            // The activity is built from the captured intent, so it gets the song's id, title and
            // artist extras.
            AllLyricActivity activity = Robolectric.buildActivity(AllLyricActivity.class, intent).setup().get();

            RecyclerView list = activity.findViewById(R.id.recycler_view);
            // Results arrive from the server asynchronously; the list stays empty until then.
            waitFor(() -> list.getAdapter().getItemCount() > 0);
            assertTrue(list.getAdapter().getItemCount() > 0);
            // 1 << 30 is MeasureSpec.EXACTLY, so both axes are measured at exactly 1080×1920 and
            // the rows can be bound.
            list.measure(1080 | 1 << 30, 1920 | 1 << 30);
            list.layout(0, 0, 1080, 1920);
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            // The result click adds the dialog through a fragment transaction; running it now lets
            // the lookup by tag find it.
            activity.getSupportFragmentManager().executePendingTransactions();
            shadowOf(Looper.getMainLooper()).idle();

            LyricEditDialog dialog = (LyricEditDialog) activity.getSupportFragmentManager().findFragmentByTag("request");
            assertNotNull(dialog);
            dialog.requireView().findViewById(ProgressListener.primaryButton).performClick();
            // Saving ends by finishing the activity, so waiting for that also waits for the save.
            waitFor(activity::isFinishing);

            assertTrue(activity.isFinishing());
            assertTrue(saved.isFile());
            assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8).contains("second line"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void anOpenSaveDialogClosesWhenTheFinderIsRecreated() {
        // A finder with no intent extras, which is enough to show the save dialog.
        ActivityController<AllLyricActivity> controller = Robolectric.buildActivity(AllLyricActivity.class).setup();
        controller.get().showSaveDialog(new Song("Song One", "/storage/emulated/0/Song One.lrc"));
        controller.get().getSupportFragmentManager().executePendingTransactions();

        // recreate() destroys the activity and builds a new one, and the fragment manager would
        // restore an open dialog fragment; the assertion requires it to be gone.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("request"));
    }
}
