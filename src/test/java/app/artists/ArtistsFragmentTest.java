/*
 * Lists two artists from three songs, two of them by Alpha, then taps Alpha and checks that the
 * detail list holds both of Alpha's songs. MusicService is created and its binder registered
 * before the tab is hosted, so the detail's player connection is answered when it binds.
 */
package app.artists;

import static app.LooperWait.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media.MediaBrowserServiceCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.library.TestMediaStore;
import app.music.PermissionNames;
import app.resources.ViewIds;
import com.fenvaro.musiclib.service.MusicService;

/** The artists tab lists the MediaStore's artists; a tap opens the artist's songs. */
@RunWith(RobolectricTestRunner.class)
public class ArtistsFragmentTest {

    @Test
    public void listsArtistsAndOpensTheirSongs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestMediaStore.install();
        shadowOf(app).grantPermissions(PermissionNames.getStoragePermission());
        TestMediaStore.addSong(app, 1, "Morning", "Alpha", "First", 10, 100);
        TestMediaStore.addSong(app, 2, "Evening", "Alpha", "First", 10, 100);
        TestMediaStore.addSong(app, 3, "Night", "Beta", "Second", 20, 200);
        // The song list connects to the player as the system binds it.
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        // Robolectric answers bindService for this component with the binder returned by onBind
        // for the media browser service action.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));

        ArtistsFragment fragment = new ArtistsFragment();
        // The activity is kept because the detail is added to its fragment manager, not to the
        // tab's.
        AppCompatActivity activity = TabTestSupport.host(fragment);
        RecyclerView list = fragment.requireView().findViewById(ViewIds.recycler_view);
        waitFor(() -> list.getAdapter() != null && TabTestSupport.shows(list, "Alpha"));
        assertTrue(TabTestSupport.shows(list, "Alpha"));
        assertTrue(TabTestSupport.shows(list, "Beta"));

        // A list reload (the update broadcast) can be running at the tap; the tap is repeated then.
        for (int i = 0; i < 10 && activity.getSupportFragmentManager().findFragmentByTag("DetailFragmentDialog") == null; i++) {
            // Each round first waits for a holder at position 0 and for Alpha to be listed again,
            // since a reload can leave no bound rows.
            waitFor(() -> list.findViewHolderForAdapterPosition(0) != null && TabTestSupport.shows(list, "Alpha"));
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // With an interstitial loaded, the list opens once the ad screen is closed.
            TabTestSupport.closeAdIfShown(activity);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The detail is found in the activity's fragment manager, not the tab's child manager,
        // under this tag.
        MusicListFragment detail = (MusicListFragment) activity.getSupportFragmentManager().findFragmentByTag("DetailFragmentDialog");
        assertNotNull(detail);
        RecyclerView songs = detail.requireView().findViewById(ViewIds.recycler_view);
        // The songs load separately from the tab, so the detail list needs its own wait; Morning
        // and Evening are the two Alpha songs.
        waitFor(() -> songs.getAdapter() != null && TabTestSupport.shows(songs, "Morning"));
        assertTrue(TabTestSupport.shows(songs, "Evening"));
    }
}
