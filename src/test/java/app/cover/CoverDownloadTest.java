/*
 * A local artwork server is started holding one picture, and the app's "artwork_server" setting is
 * pointed at it. Two songs are then played from the songs tab: one whose artist and album match
 * the picture, and one with no match. A process-wide ProxySelector records every URI that
 * connections consult it for. The test waits on those URIs and then checks that each one went to
 * the local machine. The system selector is restored and the server stopped in the finally block,
 * because both outlive the test.
 */
package app.cover;

import static app.LooperWait.waitForWithClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.recyclerview.widget.RecyclerView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.artists.TabTestSupport;
import app.library.TestMediaStore;
import app.operations.MusicOperations;
import app.resources.AppSettings;
import com.google.firebase.analytics.FirebaseAnalytics;
import artworkserver.ArtworkServer;

/**
 * Playing a song that has no cover from the songs tab downloads one from the image search site (the
 * "artwork_server" setting, here the stand-in): a picture named after the song's artist and album is
 * stored as covers/&lt;id&gt;.jpg and becomes the song's cover; with no such picture nothing is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class CoverDownloadTest {

    @Test
    public void playingASongWithoutACoverDownloadsTheMatchingPicture() throws Exception {
        // The Robolectric runner creates the app's own application class, so the cast to
        // AppSettings holds.
        AppSettings app = (AppSettings) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Every media source reports a 60000 ms duration with no preparation delay, so playback
        // can start without real audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        TestMediaStore.install();
        TestMediaStore.addSong(app, 1, "Morning", "Alpha", "First", 10, 100);
        TestMediaStore.addSong(app, 2, "Night", "Beta", "Second", 20, 200);
        // The file name is song 1's artist and album ("Alpha", "First") in lower case; no picture
        // is made for song 2's "Beta" and "Second".
        File picture = new File(app.getCacheDir(), "alpha first.png");
        // A blank 40×40 RGB image saved as PNG; its byte length is compared later with the stored
        // cover.
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", picture);
        // Port 0 lets the server take any free port, which getPort() reads back for the setting.
        ArtworkServer server = new ArtworkServer(0, Collections.singletonList(picture));
        server.start();
        // commit() writes synchronously, so the address is in place before the main screen starts
        // loading.
        app.getSharedPreferences("preferences_settings", 0).edit()
                .putString("artwork_server", "http://localhost:" + server.getPort()).commit();
        // Synchronized because select() runs on the download thread while the test thread reads
        // the list.
        List<URI> asked = Collections.synchronizedList(new ArrayList<>());
        ProxySelector system = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                asked.add(uri);
                // NO_PROXY keeps each connection direct after its URI has been recorded.
                return Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            // songsTab returns once "Night" shows, which means both songs are listed and can be
            // tapped.
            RecyclerView songs = TabTestSupport.songsTab(app, "Night");
            File cover = new File(app.getFilesDir(), "covers/1.jpg");

            TabTestSupport.row(songs, "Morning").performClick();
            // The app's own cover lookup must report the new file, which shows that the download
            // finished and that the song's cover was switched to it.
            waitForWithClock(() -> cover.getAbsolutePath().equals(MusicOperations.getCoverPath(app, 1, 10, 0)));
            // Equal lengths show that the stored file holds the served picture's bytes.
            assertEquals(picture.length(), cover.length());
            // The download is counted in the app's analytics.
            waitForWithClock(() -> FirebaseAnalytics.getInstance(app).getLoggedEvents().stream().anyMatch(event ->
                    event.name.equals("album_download") && "BING_SUCCESS".equals(event.params.getString("status"))));

            TabTestSupport.row(songs, "Night").performClick();
            // The query for "Beta Second" (its space sent as %20) proves the search went out; the
            // server has no picture for it.
            waitForWithClock(() -> asked.toString().contains("q=Beta%20Second"));
            // The download runs on threads named "AlbumCoverDownloader"; joining each one (up to
            // 10 s) lets the failed search end, so the next assertion is not passing only because
            // it ran too early.
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread.getName().equals("AlbumCoverDownloader")) {
                    thread.join(10000);
                }
            }
            assertFalse(new File(app.getFilesDir(), "covers/2.jpg").exists());
            // Every recorded host is local, so no request left the machine.
            for (URI uri : asked) {
                assertTrue(uri.toString(), "localhost".equals(uri.getHost()) || "127.0.0.1".equals(uri.getHost()));
            }
        } finally {
            ProxySelector.setDefault(system);
            server.stop();
        }
    }
}
