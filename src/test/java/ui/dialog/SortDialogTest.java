/*
 * Fills a test media store with two songs, stores the "date_added" songs order and opens the main
 * screen. It waits for the library's songs page and checks that Morning is listed above Night. It
 * then opens the sort dialog from the library's menu, clicks the row labelled with the date-added
 * string, and waits until Night is listed above Morning. Row positions come from rowOf, which lays
 * a list out again on every call so the rows it reads are the current ones.
 */
package ui.dialog;

import static app.artists.TabTestSupport.shows;
import static app.LooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.library.LibraryFragment;
import app.library.TestMediaStore;
import app.music.PermissionNames;
import app.music.SortOrderKeys;
import app.resources.AppSettings;
import app.resources.StringIds;
import app.resources.ViewIds;
import audioplayer.musicplayer.bassboost.R;
import audioplayer.musicplayer.bassboost.activity.MainActivity;
import audioplayer.musicplayer.bassboost.activity.StartTest;
import com.fenvaro.musiclib.service.MusicService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** The library toolbar's "sort" on the songs page: the order chosen in the sort dialog reorders the songs list. */
@RunWith(RobolectricTestRunner.class)
public class SortDialogTest {

    /**
     * Exact 1080 by 1920 specs give the list a fixed size, so it binds as many rows as fit; two
     * songs or a few sort choices all appear as children.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** The index of the list's row that shows text, or -1. */
    private static int rowOf(RecyclerView list, String text) {
        // The result is an index among the views on screen, not an adapter position; with every
        // row on screen the two agree.
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void theChosenOrderReordersTheSongs() throws Exception {
        AppSettings app = (AppSettings) RuntimeEnvironment.getApplication();
        TestMediaStore.install();
        shadowOf(app).grantPermissions(PermissionNames.getStoragePermission());
        TestMediaStore.addSong(app, 1, "Morning", "Alpha", "First", 10, 100);
        TestMediaStore.addSong(app, 2, "Night", "Beta", "Second", 20, 200);
        // With this stored order, Morning is listed above Night, as asserted below.
        SortOrderKeys.setSongSortOrder(app, "date_added");
        MainActivity main = StartTest.mainScreen(Robolectric.buildService(MusicService.class).create().get(), null);
        LibraryFragment library = (LibraryFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_top);
        // The songs page is the child fragment tagged "f0". It is awaited because it is added only
        // after the main screen starts.
        waitFor(() -> library.getChildFragmentManager().findFragmentByTag("f0") != null);
        Fragment songs = library.getChildFragmentManager().findFragmentByTag("f0");
        RecyclerView list = songs.requireView().findViewById(ViewIds.page_recycler);
        waitFor(() -> list.getAdapter() != null && rowOf(list, "Night") >= 0);
        assertTrue(rowOf(list, "Morning") < rowOf(list, "Night"));

        // The toolbar's sort item, on the songs page.
        library.onMenuItemClick(new RoboMenuItem(R.id.d0));
        // Idling the main looper lets the dialog's fragment transaction run, so the tag lookup
        // below can find it.
        shadowOf(Looper.getMainLooper()).idle();
        SortDialog sort = (SortDialog) main.getSupportFragmentManager().findFragmentByTag("SortFragmentDialog");
        assertNotNull(sort);
        // The dialog's styling hides its title, not its close button.
        assertEquals(View.VISIBLE, sort.requireView().findViewById(ViewIds.closeButton).getVisibility());
        RecyclerView choices = sort.requireView().findViewById(ViewIds.sortList);
        // The choice is found by its visible label, and the dialog's list is laid out by rowOf
        // like the songs list.
        int newest = rowOf(choices, main.getString(StringIds.sortDateAdded));
        choices.getChildAt(newest).performClick();
        // The new order reaches the songs list after the click returns, so it is awaited before
        // the final assertion.
        waitFor(() -> rowOf(list, "Night") >= 0 && rowOf(list, "Night") < rowOf(list, "Morning"));

        assertTrue(rowOf(list, "Night") < rowOf(list, "Morning"));
    }
}
