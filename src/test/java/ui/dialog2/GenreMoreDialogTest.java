/*
 * Adds two songs and genre 10, Jazz, to the test media store, starts the playing service and
 * clears the play list, then shows GenreFragment on a bare activity. Once the Jazz row is laid
 * out, its menu button opens GenreMoreDialog in the fragment's child manager. After the sheet
 * loads, it must offer three actions, and the first must leave a one-song queue holding Night and
 * broadcast the toggle play action.
 */
package ui.dialog2;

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

import app.artists.GenreFragment;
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

/**
 * A genre row's "more" opens the genre sheet; its first action puts the genre's songs (not those of
 * an album with the genre's id) in the queue and asks the player to play.
 */
@RunWith(RobolectricTestRunner.class)
public class GenreMoreDialogTest {

    @Test
    public void firstActionPutsTheGenresSongsInTheQueue() throws Exception {
        AppSettings app = (AppSettings) RuntimeEnvironment.getApplication();
        TestMediaStore.install();
        shadowOf(app).grantPermissions(PermissionNames.getStoragePermission());
        TestMediaStore.addSong(app, 1, "Morning", "Alpha", "First", 10, 100);
        TestMediaStore.addSong(app, 2, "Night", "Beta", "Second", 20, 200);
        // Night must end up as the genre's only queued song, which shows that the genre's members
        // were used.
        TestMediaStore.addGenre(app, 10, "Jazz", 2);
        // The service loads the library and its queue on an init thread, then tells the lists.
        PlayingService.start(app);
        // Clears the play list after the start, so the queue checked at the end comes from the
        // sheet's action.
        app.setPlayList(null);

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The app theme leaves actionMenuTextColor unset; toolbar action items read it.
        activity.getTheme().applyStyle(audioplayer.musicplayer.bassboost.R.style.B2ActionMenuText, true);
        GenreFragment genres = new GenreFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, genres).commitNow();
        RecyclerView list = genres.requireView().findViewById(ViewIds.recycler_view);
        // Lays out on every poll because rows exist as children only after a layout; row returns
        // null until Jazz is bound.
        waitFor(() -> {
            layout(list);
            return row(list, "Jazz") != null;
        });
        row(list, "Jazz").findViewById(ViewIds.menuButton).performClick();
        // The sheet loads the genre's songs in the background.
        for (int i = 0; i < 25; i++) {
            // A fixed 25 rounds of idling and 20 ms sleeps, about half a second, gives the
            // background load time; no condition ends the loop early.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        GenreMoreDialog sheet = (GenreMoreDialog) genres.getChildFragmentManager().findFragmentByTag("AbstractGenreMoreDialog");
        RecyclerView options = sheet.requireView().findViewById(ViewIds.RECYCLER);
        layout(options);
        // Three actions are expected; position 0 is the play action checked below.
        assertEquals(3, options.getAdapter().getItemCount());
        options.getChildAt(0).findViewById(ViewIds.menu_item_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, app.playQueue.size());
        assertEquals("Night", app.playQueue.get(0).getTitle());
        String toggle = MusicActions.getInstance(app).togglePlayAction();
        // Play is requested by broadcasting the action string that togglePlayAction returns,
        // searched among all broadcasts the app sent.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(intent -> toggle.equals(intent.getAction())));
    }
}
