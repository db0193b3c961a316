package app.artists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.library.TestMediaStore;
import app.model.Playlist;
import app.music.PermissionNames;
import app.music.PlaylistUtils;
import app.resources.ViewIds;

/** The library's playlists tab: "new playlist" asks for a name, stores the playlist and lists it. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistFragmentTest {

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean stored(Application app, String name) {
        for (Object playlist : PlaylistUtils.instance.getPlaylists(app)) {
            if (name.equals(((Playlist) playlist).getName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aNewPlaylistIsStoredAndListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestMediaStore.install();
        shadowOf(app).grantPermissions(PermissionNames.getStoragePermission());
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PlaylistFragment fragment = new PlaylistFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.requireView().findViewById(ViewIds.recyclerView);
        // The first adapter holds only the empty row; the loaded list has the fixed entries too.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        int before = list.getAdapter().getItemCount();

        fragment.requireView().findViewById(ViewIds.addButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(audioplayer.musicplayer.bassboost.R.id.nameInput)).setText("Road trip");
        dialog.findViewById(ViewIds.confirmButton).performClick();
        waitFor(() -> list.getAdapter().getItemCount() > before);

        assertFalse(dialog.isShowing());
        assertTrue(stored(app, "Road trip"));
        assertEquals(before + 1, list.getAdapter().getItemCount());
    }
}
