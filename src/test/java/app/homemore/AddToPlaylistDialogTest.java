package app.homemore;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.library.TestMediaStore;
import app.model.Music;
import app.music.MusicQueries;
import app.music.PlaylistUtils;
import app.resources.AppSettings;
import audioplayer.musicplayer.bassboost.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AddToPlaylistDialogTest {

    /** The add-to-playlist sheet lists the playlists; picking one adds the songs to it. */
    @Test
    public void pickingAPlaylistAddsTheSong() throws Exception {
        AppSettings app = (AppSettings) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        TestMediaStore.install();
        TestMediaStore.addSong(app, 5, "Five", "A", "X", 10, 20);
        long id = PlaylistUtils.instance.createPlaylist(app, "Evening", 0);
        Music song = (Music) MusicQueries.getMusicById(app, 5);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AddToPlaylistDialog dialog = new AddToPlaylistDialog();
        dialog.addSongs(Collections.singletonList(song));
        dialog.show(host.getSupportFragmentManager(), "AddToPlaylistDialog");
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = dialog.requireView().findViewById(R.id.header_recycler);
        // The playlists load on a background coroutine: row 0 is the "new playlist" entry.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        View evening = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.playlist_title);
            if ("Evening".contentEquals(title.getText())) {
                evening = list.getChildAt(i);
            }
        }
        evening.performClick();

        assertTrue(PlaylistUtils.instance.containsMusic(app, id, 5));
    }
}
