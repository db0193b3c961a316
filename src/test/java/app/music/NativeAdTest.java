/*
 * Fills the test media store with eleven songs, opens the songs tab through TabTestSupport, and
 * polls until the row at adapter position 10 shows "Ad". It then scrolls back, opens the first
 * song's options sheet through its more button, and polls until the sheet's ad container shows
 * "Ad". Every check is a waitFor condition, because list loading, ad loading and the sheet's
 * appearance all complete after the triggering call has returned.
 */
package app.music;

import static app.LooperWait.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.artists.TabTestSupport;
import app.library.TestMediaStore;
import app.music.dialog.MusicOptionsDialog;
import app.resources.AppSettings;
import app.resources.ViewIds;

/**
 * The native ads of the songs tab, through the loader the program sets at its start: the list's ad
 * row and a song's sheet show the ad layer's (placeholder) native ad.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {

    @Test
    public void theSongListsAdRowAndTheSongSheetShowTheNativeAd() throws Exception {
        AppSettings app = (AppSettings) RuntimeEnvironment.getApplication();
        // Both the newer media permission and the older storage permission are granted, so
        // whichever one the running SDK level checks is held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        TestMediaStore.install();
        // From 11 songs on, the list's eleventh row is an ad row.
        for (int i = 1; i <= 11; i++) {
            TestMediaStore.addSong(app, i, "Song " + i, "Band", "Album", 10, 100);
        }
        RecyclerView songs = TabTestSupport.songsTab(app, "Song 1");

        waitFor(() -> {
            // The scroll is repeated on each poll because position 10 may not exist yet while the
            // list is still loading. A single earlier scroll would then have no effect.
            songs.scrollToPosition(10);
            RecyclerView.ViewHolder adRow = songs.findViewHolderForAdapterPosition(10);
            return adRow != null && TabTestSupport.shows(adRow.itemView, "Ad");
        });

        waitFor(() -> {
            // After scrolling to the top, the poll waits until the first song's row has been laid
            // out again before it is tapped.
            songs.scrollToPosition(0);
            return TabTestSupport.row(songs, "Song 1") != null;
        });
        TabTestSupport.row(songs, "Song 1").findViewById(ViewIds.moreId).performClick();
        // FragmentManager.findFragment returns the fragment that owns the list's view. The sheet
        // is added to that fragment's child fragment manager.
        Fragment tracks = FragmentManager.findFragment(songs);
        waitFor(() -> tracks.getChildFragmentManager().findFragmentByTag("AbstractMoreDialog") != null);
        MusicOptionsDialog sheet = (MusicOptionsDialog) tracks.getChildFragmentManager().findFragmentByTag("AbstractMoreDialog");
        waitFor(() -> TabTestSupport.shows(sheet.requireView().findViewById(ViewIds.ad_container), "Ad"));
    }
}
