/*
 * Adds two songs and two genres to the test MediaStore, hosts GenreFragment in a bare activity and
 * waits for both genre names to appear in its list.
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
import app.resources.ViewIds;

/** The genres tab lists the MediaStore's genres. */
@RunWith(RobolectricTestRunner.class)
public class GenreFragmentTest {

    @Test
    public void listsTheGenres() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestMediaStore.install();
        shadowOf(app).grantPermissions(PermissionNames.getStoragePermission());
        TestMediaStore.addSong(app, 1, "Morning", "Alpha", "First", 10, 100);
        TestMediaStore.addSong(app, 2, "Night", "Beta", "Second", 20, 200);
        // The genres are added after both songs exist, with 1 and 2 matching the song ids used
        // above.
        TestMediaStore.addGenre(app, 7, "Jazz", 1);
        TestMediaStore.addGenre(app, 8, "Rock", 2);

        GenreFragment fragment = new GenreFragment();
        // host commits the fragment synchronously, so requireView works on the next line.
        TabTestSupport.host(fragment);
        RecyclerView list = fragment.requireView().findViewById(ViewIds.recycler_view);
        // Only Jazz is waited for; Rock is then asserted on the same loaded list with no further
        // wait.
        waitFor(() -> list.getAdapter() != null && TabTestSupport.shows(list, "Jazz"));
        assertTrue(TabTestSupport.shows(list, "Jazz"));
        assertTrue(TabTestSupport.shows(list, "Rock"));
    }
}
