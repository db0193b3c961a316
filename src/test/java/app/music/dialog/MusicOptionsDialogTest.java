/*
 * Opens a search with one result for "Night", sets a two-song play queue with index 0 as current,
 * opens the result's options sheet and taps the first option. It then checks that the queue grew
 * from 2 to 3 and that the searched song sits at index 1, directly after the playing song at 0.
 * The test therefore expects the first option in the sheet's list to be "play next".
 */
package app.music.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.artists.SearchFragmentDialog;
import app.artists.SearchFragmentDialogTest;
import app.model.Music;
import app.resources.AppSettings;
import audioplayer.musicplayer.bassboost.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicOptionsDialogTest {

    /** A search result's "more" button opens the song's options; "play next" puts it after the playing song. */
    @Test
    public void playNextInsertsAfterTheCurrentSong() throws Exception {
        AppSettings app = (AppSettings) RuntimeEnvironment.getApplication();
        SearchFragmentDialog search = SearchFragmentDialogTest.searchFor("Night", 1);
        List<Music> queue = new ArrayList<>();
        Music playing = new Music();
        playing.setTitle("Playing");
        queue.add(playing);
        queue.add(new Music());
        app.setPlayList(queue);
        // Index 0 marks "Playing" as current, so play next has to insert at index 1 and push the
        // empty Music to index 2.
        app.currentIndex = 0;

        RecyclerView results = search.requireView().findViewById(R.id.resultList);
        results.getChildAt(0).findViewById(R.id.search_more).performClick();
        // The click shows the sheet through a fragment transaction that runs only when the main
        // looper idles.
        shadowOf(Looper.getMainLooper()).idle();
        MusicOptionsDialog options = (MusicOptionsDialog) search.getChildFragmentManager().findFragmentByTag("AbstractMoreDialog");
        assertNotNull(options);

        RecyclerView list = options.requireView().findViewById(R.id.option_list);
        // Width EXACTLY 1080 and height AT_MOST 1920 let the list lay out its rows. Without a
        // layout, getChildAt(0) would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();

        assertEquals(3, app.getPlayList().size());
        // "Night Drive" is the full title of the single result the search for "Night" returns.
        assertEquals("Night Drive", app.getPlayList().get(1).getTitle());
    }
}
