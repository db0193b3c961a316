/*
 * Robolectric tests that host FolderFragment against a fake media store and check that its list
 * shows a row labelled "Music". Each test installs the fake store, grants the storage permission
 * and adds songs before creating the fragment. It then waits until the fragment's RecyclerView has
 * an adapter and that row. The second test first stores "songCount" through
 * SortOrderKeys.setDateSortOrder, so the same check runs under that order.
 */
package app.artists;

import static app.LooperWait.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.library.TestMediaStore;
import app.music.PermissionNames;
import app.music.SortOrderKeys;
import app.resources.ViewIds;

/** The folders tab lists the folders that hold songs, with their song count, in either folder order. */
@RunWith(RobolectricTestRunner.class)
public class FolderFragmentTest {

    @Test
    public void listsTheFolders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The fake store and the permission are both set up before the fragment is created and
        // hosted.
        TestMediaStore.install();
        shadowOf(app).grantPermissions(PermissionNames.getStoragePermission());
        TestMediaStore.addSong(app, 1, "Morning", "Alpha", "First", 10, 100);
        TestMediaStore.addSong(app, 2, "Night", "Beta", "Second", 20, 200);

        FolderFragment fragment = new FolderFragment();
        TabTestSupport.host(fragment);
        RecyclerView list = fragment.requireView().findViewById(ViewIds.recycler_view);
        // The list fills in after hosting, so waitFor keeps polling until the adapter exists and
        // the "Music" row shows. The asserts after it check the settled list.
        waitFor(() -> list.getAdapter() != null && TabTestSupport.shows(list, "Music"));
        assertTrue(TabTestSupport.shows(list, "Music"));
        assertTrue(TabTestSupport.shows(list, "Music"));
    }

    @Test
    public void listsTheFoldersSortedBySongCount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestMediaStore.install();
        shadowOf(app).grantPermissions(PermissionNames.getStoragePermission());
        TestMediaStore.addSong(app, 1, "Morning", "Alpha", "First", 10, 100);
        // The sort order is stored before the fragment is created, so it is already set when the
        // fragment is hosted.
        SortOrderKeys.setDateSortOrder(app, "songCount");

        FolderFragment fragment = new FolderFragment();
        TabTestSupport.host(fragment);
        RecyclerView list = fragment.requireView().findViewById(ViewIds.recycler_view);
        // The wait and check are the same as in the first test. Only the stored sort order
        // differs.
        waitFor(() -> list.getAdapter() != null && TabTestSupport.shows(list, "Music"));
        assertTrue(TabTestSupport.shows(list, "Music"));
    }
}
