/*
 * Runs the cover search against a local ArtworkServer that serves three small files, with the
 * app's artwork_server preference pointed at its port. changeArtwork on a plain host should start
 * InternetArtWorkActivity for a result. That activity, built from the recorded intent, should list
 * the two files that match the title. Clicking the first result shows the loading bar, which must
 * be hidden again. The server is stopped after each test.
 */
package com.fenvaro.musiclib.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.operations.MusicOperations;
import app.resources.AppSettings;
import artworkserver.ArtworkServer;
import audioplayer.musicplayer.bassboost.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class InternetArtWorkActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ArtworkServer server;

    @After
    public void stopServer() {
        // The null check covers a test that fails before the server is created.
        if (server != null) server.stop();
    }

    /** Changing a song's cover opens the cover search, which lists the pictures the search site finds for the title. */
    @Test
    public void coverSearchShowsTheFoundPictures() throws Exception {
        File a = folder.newFile("blue sky cover.png");
        File b = folder.newFile("blue sky live.jpg");
        File c = folder.newFile("other song.jpg");
        // Two of the names contain "blue sky", the title searched below, and the third does not;
        // the grid is expected to hold exactly those two.
        for (File f : Arrays.asList(a, b, c)) {
            Files.write(f.toPath(), new byte[]{1, 2, 3});
        }
        // Port 0 is passed, and the port actually used is read back with getPort.
        server = new ArtworkServer(0, Arrays.asList(a, b, c));
        server.start();
        // The cast requires the test application to be AppSettings.
        AppSettings app = (AppSettings) RuntimeEnvironment.getApplication();
        // commit writes at once, so the server's URL is stored before the search screen starts.
        app.getSharedPreferences("preferences_settings", 0).edit()
                .putString("artwork_server", "http://localhost:" + server.getPort()).commit();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MusicOperations.changeArtwork(host, 7L, 0, "blue sky", null);
        Intent search = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(InternetArtWorkActivity.class.getName(), search.getComponent().getClassName());

        InternetArtWorkActivity activity = Robolectric.buildActivity(InternetArtWorkActivity.class, search).setup().get();
        RecyclerView grid = activity.findViewById(R.id.net_recycler_view);
        // The results arrive from outside the main thread, so the loop sleeps and drains the main
        // looper up to 100 times, about 10 s, until rows appear.
        for (int i = 0; i < 100 && grid.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, grid.getAdapter().getItemCount());

        // A found file that is no picture can't be saved: the loading bar goes away again.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        View loading = activity.findViewById(R.id.pb_loading);
        // The bar is already visible right after the click, before any queued work has been
        // handled.
        assertEquals(View.VISIBLE, loading.getVisibility());
        // Waits up to about 10 s for the bar to leave VISIBLE, draining the main looper after each
        // sleep.
        for (int i = 0; i < 100 && loading.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, loading.getVisibility());
    }
}
