/*
 * Follows a folder's "more" sheet from the folder list through to the play queue. Two songs are
 * added to a test media store, storage permission is granted and the playing service is started so
 * the library loads, then the folder list is added to a bare AppCompatActivity. Loading runs off
 * the main thread, so the test alternates idling the main looper with waiting, first until the
 * "Music" row appears and then while the sheet loads its songs. The first sheet option is clicked,
 * and the queue on the application object and the broadcasts sent are checked.
 */
package app.ui.dialog3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static app.artists.TabTestSupport.layout;
import static app.artists.TabTestSupport.row;
import static app.LooperWait.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.artists.FolderFragment;
import app.library.TestMediaStore;
import app.music.MusicActions;
import app.music.PermissionNames;
import app.resources.AppSettings;
import app.resources.ViewIds;
import com.fenvaro.musiclib.service.PlayingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A folder row's "more" opens the folder sheet; its "play" puts the folder's songs in the queue and asks the player to play. */
@RunWith(RobolectricTestRunner.class)
public class FolderDialogFragmentTest {

    @Test
    public void playPutsTheFoldersSongsInTheQueue() throws Exception {
        AppSettings app = (AppSettings) RuntimeEnvironment.getApplication();
        TestMediaStore.install();
        shadowOf(app).grantPermissions(PermissionNames.getStoragePermission());
        TestMediaStore.addSong(app, 1, "Morning", "Alpha", "First", 10, 100);
        TestMediaStore.addSong(app, 2, "Night", "Beta", "Second", 20, 200);
        // The service loads the library and its queue on an init thread, then tells the lists.
        PlayingService.start(app);
        app.setPlayList(null);

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The app theme leaves actionMenuTextColor unset; toolbar action items read it.
        activity.getTheme().applyStyle(audioplayer.musicplayer.bassboost.R.style.B2ActionMenuText, true);
        FolderFragment folders = new FolderFragment();
        // commitNow attaches the fragment synchronously, so requireView below finds its view.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, folders).commitNow();
        RecyclerView list = folders.requireView().findViewById(ViewIds.recycler_view);
        waitFor(() -> {
            // Laying out on every poll makes the RecyclerView bind rows the adapter received since
            // the last round; row returns null until one for "Music" is bound.
            layout(list);
            return row(list, "Music") != null;
        });
        row(list, "Music").findViewById(ViewIds.ml9_iv_more_album).performClick();
        // The sheet loads the folder's songs in the background.
        for (int i = 0; i < 25; i++) {
            // The wait is a fixed 25 rounds of idling plus 20 ms of sleep, about half a second,
            // not a condition check.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The sheet is looked up by tag in the folder fragment's child manager, so it must have
        // been shown through that manager.
        FolderDialogFragment sheet = (FolderDialogFragment) folders.getChildFragmentManager().findFragmentByTag("AbstractFolderMoreDialog");
        RecyclerView options = sheet.requireView().findViewById(ViewIds.menuRecycler);
        layout(options);
        // Three options are expected and position 0 is the one clicked as play.
        assertEquals(3, options.getAdapter().getItemCount());
        options.getChildAt(0).findViewById(ViewIds.menu_item_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Both songs must be queued; anyMatch leaves their order unchecked.
        assertEquals(2, app.playQueue.size());
        assertTrue(app.playQueue.stream().anyMatch(m -> "Morning".equals(m.getTitle())));
        assertTrue(app.playQueue.stream().anyMatch(m -> "Night".equals(m.getTitle())));
        String toggle = MusicActions.getInstance(app).togglePlayAction();
        // The play request is found among all broadcasts the application sent, matched on the
        // toggle action.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(intent -> toggle.equals(intent.getAction())));
    }
}
