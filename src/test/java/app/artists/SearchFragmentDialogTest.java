/*
 * searchFor stores three songs, two of them titled with Morning, opens SearchFragmentDialog in a
 * bare FragmentActivity, types the query and polls until the results hold real rows. It then lays
 * the list out so its row views exist, and returns the dialog. The test clicks the second match
 * and checks the application's play queue, its current index and the broadcasts sent to see that
 * the song was queued and played.
 */
package app.artists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.library.TestMediaStore;
import app.music.MusicActions;
import app.resources.AppSettings;
import audioplayer.musicplayer.bassboost.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentDialogTest {

    /** Opens the song search with three songs in the MediaStore; typing a name lists the matches. */
    public static SearchFragmentDialog searchFor(String name, int expected) throws InterruptedException {
        AppSettings app = (AppSettings) RuntimeEnvironment.getApplication();
        // Both the newer audio permission and the older storage permission are granted, so a check
        // for either one passes.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        TestMediaStore.install();
        TestMediaStore.addSong(app, 1, "Morning Light", "A", "X", 10, 20);
        TestMediaStore.addSong(app, 2, "Night Drive", "B", "Y", 11, 21);
        TestMediaStore.addSong(app, 3, "Morning Dew", "C", "Z", 12, 22);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SearchFragmentDialog search = new SearchFragmentDialog();
        // show commits asynchronously, so the looper is idled before requireView is used.
        search.show(host.getSupportFragmentManager(), "SearchFragmentDialog");
        shadowOf(Looper.getMainLooper()).idle();

        EditText input = search.requireView().findViewById(R.id.searchInput);
        input.setText(name);
        RecyclerView results = search.requireView().findViewById(R.id.resultList);
        // Before the results arrive the list shows one empty-state row (view type 0).
        for (int i = 0; i < 100 && (results.getAdapter().getItemCount() < expected
                || results.getAdapter().getItemViewType(0) != 1); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Without a measure and layout pass no row views are created, and getChildAt in the test
        // would return null.
        results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        results.layout(0, 0, 1080, 1920);
        return search;
    }

    /** Searching by name lists the matching songs; tapping one makes them the play queue and plays it. */
    @Test
    public void tappingAResultPlaysIt() throws Exception {
        // Morning Light and Morning Dew match and Night Drive does not, so two rows are expected.
        SearchFragmentDialog search = searchFor("Morning", 2);
        RecyclerView results = search.requireView().findViewById(R.id.resultList);
        assertEquals(2, results.getAdapter().getItemCount());

        // Child 1 is the second match on screen; the current index asserted below is 1
        // accordingly.
        results.getChildAt(1).performClick();

        AppSettings app = (AppSettings) RuntimeEnvironment.getApplication();
        // The queue holds just the two matches, not the whole library.
        assertEquals(2, app.playQueue.size());
        assertEquals(1, app.currentIndex);
        // startsWith accepts either Morning title, since the test does not fix which one is listed
        // second.
        assertTrue(app.playQueue.get(1).getTitle().startsWith("Morning"));
        // Playback is requested by a broadcast with this action, so any recorded broadcast
        // carrying it shows that play was asked for.
        String toggle = MusicActions.getInstance(app).togglePlayAction();
        boolean sent = false;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            sent |= toggle.equals(intent.getAction());
        }
        assertTrue(sent);
    }
}
