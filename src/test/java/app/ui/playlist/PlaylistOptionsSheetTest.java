/*
 * Creates a playlist holding songs 1 and 3 of three in a test media store, lets a created
 * MusicService load the library, then shows the playlist options sheet over a bare
 * FragmentActivity. The sheet gets the playlist both through its arguments and through setters
 * before it is shown. Its first option is clicked, and the test checks that the queue on the
 * application object holds the playlist's songs in playlist order and that a play broadcast was
 * sent.
 */
package app.ui.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.library.TestMediaStore;
import app.model.Playlist;
import app.music.MusicActions;
import app.music.PlaylistUtils;
import app.resources.AppSettings;
import audioplayer.musicplayer.bassboost.R;

import com.fenvaro.musiclib.service.MusicService;
import com.fenvaro.musiclib.service.PlayingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class PlaylistOptionsSheetTest {

    /** The playlist sheet's "play" puts the playlist's songs in the play queue and asks the player to play. */
    @Test
    public void playPutsThePlaylistInTheQueue() throws Exception {
        AppSettings app = (AppSettings) RuntimeEnvironment.getApplication();
        // Both the newer audio permission and the older storage permission are granted, so the
        // read check passes whichever one the code asks for.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        TestMediaStore.install();
        TestMediaStore.addSong(app, 1, "One", "A", "X", 10, 20);
        TestMediaStore.addSong(app, 2, "Two", "A", "X", 10, 20);
        TestMediaStore.addSong(app, 3, "Three", "B", "Y", 11, 21);
        long id = PlaylistUtils.instance.createPlaylist(app, "Road", 0);
        // Only ids 1 and 3 go in, so the queue must hold "One" then "Three" and never "Two".
        PlaylistUtils.instance.addMusicIdsToPlaylist(app, new long[]{1, 3}, id);
        // The service loads the library and its queue on an init thread, then tells the lists.
        AtomicBoolean loaded = PlayingService.libraryLoaded(app);
        Robolectric.buildService(MusicService.class).create();
        // Polls up to 200 rounds of 50 ms, about ten seconds, idling the main looper each round so
        // the service's posted callbacks run; if loading takes longer the loop just ends and the
        // assertions below fail.
        for (int i = 0; i < 200 && !loaded.get(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PlaylistOptionsSheet sheet = new PlaylistOptionsSheet();
        Bundle args = new Bundle();
        args.putString("playlistName", "Road");
        // A count of 2 matches the two songs added and the Playlist passed below.
        args.putInt("playlistCount", 2);
        sheet.setArguments(args);
        sheet.setPlaylist(new Playlist(id, "Road", 2));
        sheet.setListType("playlist_music");
        sheet.show(host.getSupportFragmentManager(), "AbstractPlaylistMoreDialog");
        // Idling lets the sheet's dialog finish showing so requireView finds its view.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView options = sheet.requireView().findViewById(R.id.optionList);
        // Measuring at exactly 1080 wide and at most 1920 high, then laying out, makes the
        // RecyclerView create its child views; without this, getChildAt(0) is null.
        options.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        options.layout(0, 0, 1080, 1920);
        assertEquals(3, options.getAdapter().getItemCount());
        // The click goes to the whole first row, not an inner view.
        options.getChildAt(0).performClick();

        List<?> queue = app.playQueue;
        assertEquals(2, queue.size());
        assertEquals("One", app.playQueue.get(0).getTitle());
        assertEquals("Three", app.playQueue.get(1).getTitle());
        String play = MusicActions.getInstance(app).playAction();
        boolean sent = false;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // The OR keeps sent true once any broadcast carries the play action.
            sent |= play.equals(intent.getAction());
        }
        assertTrue(sent);
    }
}
