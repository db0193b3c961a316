/*
 * Fills the app's play queue with three songs, starts playback on the first, opens the queue sheet
 * and lays its list out so rows have view holders. It then checks taps, drags and deletions
 * against the app's currentIndex and playQueue. The drag calls the ItemTouchHelper's own callback,
 * reached by reflection, so no touch gestures are needed.
 */
package app.homemore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Music;
import app.music.MusicActions;
import app.resources.AppSettings;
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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayQueueFragmentTest {

    /**
     * Only id and title are set, and the assertions read nothing else.
     */
    private static Music song(long id, String title) {
        Music music = new Music();
        music.setId(id);
        music.setTitle(title);
        return music;
    }

    /**
     * The mini bar's action button opens the play queue sheet: tapping a song plays it, dragging
     * moves it, the delete button takes it out.
     */
    @Test
    public void theMiniBarsActionButtonOpensTheQueueToPlayMoveAndRemove() throws Exception {
        AppSettings app = (AppSettings) RuntimeEnvironment.getApplication();
        MainActivity main = StartTest.mainScreen(Robolectric.buildService(MusicService.class).create().get(), null);
        List<Music> queue = new ArrayList<>();
        queue.add(song(1, "One"));
        queue.add(song(2, "Two"));
        queue.add(song(3, "Three"));
        app.setPlayList(queue);
        // Index 0 makes One the playing song before the sheet opens.
        app.currentIndex = 0;

        main.findViewById(ViewIds.E1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PlayQueueFragment sheet = (PlayQueueFragment) main.getSupportFragmentManager().findFragmentByTag("PlayQueueFragment");
        RecyclerView list = sheet.requireView().findViewById(R.id.h);
        // An exact 1080 by 1920 measure and layout lets the RecyclerView bind its rows, so view
        // holders exist for the drag below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // Tap: the third song plays.
        sheet.onItemClick(2);
        assertEquals(2, app.currentIndex);
        // The tap passes if any broadcast sent so far carries the app's toggle-play action.
        String toggle = MusicActions.getInstance(app).togglePlayAction();
        boolean sent = false;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            sent |= toggle.equals(intent.getAction());
        }
        assertTrue(sent);

        // Drag the first song below the second (the queue sheet's ItemTouchHelper callback).
        ItemTouchHelper helper = (ItemTouchHelper) list.getItemDecorationAt(0);
        Field callbackField = ItemTouchHelper.class.getDeclaredField("mCallback");
        callbackField.setAccessible(true);
        ItemTouchHelper.Callback callback = (ItemTouchHelper.Callback) callbackField.get(helper);
        // Moving position 0 onto 1 gives Two, One, Three, and the playing Three stays at index 2.
        callback.onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        assertEquals("Two", app.playQueue.get(0).getTitle());
        assertEquals("One", app.playQueue.get(1).getTitle());

        // Remove the first song: the playing one moves up a place.
        sheet.onItemMenuClick(0);
        assertEquals(2, app.playQueue.size());
        assertEquals(1, app.currentIndex);
        assertEquals("Three", app.getCurrentSong().getTitle());

        // Remove the playing song from the last row: the queue goes on from its first song.
        sheet.onItemMenuClick(1);
        assertEquals(0, app.currentIndex);
        assertEquals("One", app.getCurrentSong().getTitle());
    }
}
