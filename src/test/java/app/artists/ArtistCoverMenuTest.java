/*
 * Stores a chosen cover for artist 100, opens that artist's options from the artists tab, picks
 * details and presses remove in the cover menu, then checks the stored cover is gone. Each step
 * waits on the looper because the options dialog and the cover menu both appear asynchronously.
 */
package app.artists;

import static app.LooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.dialog2.TrackOptionsDialog;
import app.library.TestMediaStore;
import app.music.PermissionNames;
import app.operations.MusicOperations;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.skin.imageload.PreferenceStore;

/** An artist's options: "details" opens the cover menu, whose "remove cover" drops the artist's chosen cover. */
@RunWith(RobolectricTestRunner.class)
public class ArtistCoverMenuTest {

    @Test
    public void removeCoverFromTheArtistOptions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestMediaStore.install();
        shadowOf(app).grantPermissions(PermissionNames.getStoragePermission());
        TestMediaStore.addSong(app, 1, "Morning", "Alpha", "First", 10, 100);
        // The value is written under a key built from 2 and the artist id 100, the same pair
        // getThumbnailPath is then called with.
        PreferenceStore.putPreference(app, "cover_2_100", "/storage/emulated/0/Pictures/alpha.jpg");
        // Confirms the cover is in place before the UI removes it, so the final null can only come
        // from the remove.
        assertEquals("/storage/emulated/0/Pictures/alpha.jpg", MusicOperations.getThumbnailPath(app, 100, 2));

        ArtistsFragment fragment = new ArtistsFragment();
        TabTestSupport.host(fragment);
        RecyclerView list = fragment.requireView().findViewById(ViewIds.recycler_view);
        waitFor(() -> list.getAdapter() != null && TabTestSupport.shows(list, "Alpha"));
        // The row's more button, not the row itself, opens the options dialog, which is added to
        // the tab's child fragment manager.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(ViewIds.ml9_iv_more).performClick();
        waitFor(() -> fragment.getChildFragmentManager().findFragmentByTag("AbstractArtistAlbumMoreDialog") != null);
        TrackOptionsDialog options = (TrackOptionsDialog) fragment.getChildFragmentManager().findFragmentByTag("AbstractArtistAlbumMoreDialog");

        // Calls the dialog's item handler directly with the details entry instead of tapping its
        // row.
        options.onItemClick(StringIds.optionItemDetails);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog coverMenu = ShadowDialog.getLatestDialog();
        // Pressing remove both clears the cover and dismisses the menu; the wait below covers the
        // dismissal.
        coverMenu.findViewById(audioplayer.musicplayer.bassboost.R.id.cover_menu_remove).performClick();
        waitFor(() -> !coverMenu.isShowing());

        assertFalse(coverMenu.isShowing());
        // null means no cover is stored any longer for artist 100 with type 2.
        assertNull(MusicOperations.getThumbnailPath(app, 100, 2));
    }
}
