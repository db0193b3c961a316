/*
 * Robolectric test that drives the playlists tab end to end. It creates a playlist through the add
 * button's dialog and checks both the store and the list. It then opens the playlist's page and
 * renames it from the menu. The stored helper reads the saved playlists through
 * PlaylistUtils.instance, so each check sees the saved state, not only what the list shows.
 */
package app.artists;

import static app.LooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media.MediaBrowserServiceCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import app.library.TestMediaStore;
import app.model.Playlist;
import app.music.PermissionNames;
import app.music.PlaylistUtils;
import app.resources.ViewIds;
import com.fenvaro.musiclib.service.MusicService;

/**
 * The library's playlists tab: "new playlist" asks for a name, stores the playlist and lists it;
 * the playlist's page renames it from its "more" popup.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaylistFragmentTest {

    /**
     * Scans the playlists from PlaylistUtils and returns true on the first whose name equals the
     * given one. An empty result gives false. Each element is cast to Playlist, so an element of
     * any other type would throw ClassCastException.
     */
    private static boolean stored(Application app, String name) {
        for (Object playlist : PlaylistUtils.instance.getPlaylists(app)) {
            if (name.equals(((Playlist) playlist).getName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aNewPlaylistIsStoredListedAndRenamedFromItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestMediaStore.install();
        shadowOf(app).grantPermissions(PermissionNames.getStoragePermission());
        // The page's player connection binds MusicService, as the system binds it.
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        // Binding to MusicService by its component name hands back the binder the service returns
        // for the media browser interface. This way the page's connection reaches this service
        // instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        PlaylistFragment fragment = new PlaylistFragment();
        TabTestSupport.host(fragment);
        RecyclerView list = fragment.requireView().findViewById(ViewIds.recyclerView);
        // The first adapter holds only the empty row; the loaded list has the fixed entries too.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        // before is recorded once loading is done, so the later check can see exactly one row
        // added.
        int before = list.getAdapter().getItemCount();

        fragment.requireView().findViewById(ViewIds.addButton).performClick();
        // Idling the main looper runs the work the click posted, so the dialog exists before
        // getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(ViewIds.createPlaylistInput)).setText("Road trip");
        dialog.findViewById(ViewIds.confirmButton).performClick();
        // The count rises only once the new playlist reaches the list. Waiting here keeps the
        // assertions below from running ahead of that.
        waitFor(() -> list.getAdapter().getItemCount() > before);

        assertFalse(dialog.isShowing());
        assertTrue(stored(app, "Road trip"));
        assertEquals(before + 1, list.getAdapter().getItemCount());

        MusicListFragment page = TabTestSupport.openPlaylistPage((AppCompatActivity) fragment.requireActivity(), list, "Road trip");
        page.onMenuItemClick(new RoboMenuItem(ViewIds.rename_playlist));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText name = rename.findViewById(ViewIds.renamePlaylistInput);
        // The rename input starts with the current name, which shows the page opened the playlist
        // just created.
        assertEquals("Road trip", name.getText().toString());
        name.setText("Long drive");
        rename.findViewById(ViewIds.renameConfirmButton).performClick();
        // The test waits for the new name, then checks that the old one is gone. Together these
        // show the rename replaced the playlist instead of adding a second one.
        waitFor(() -> stored(app, "Long drive"));
        assertFalse(stored(app, "Road trip"));
    }
}
