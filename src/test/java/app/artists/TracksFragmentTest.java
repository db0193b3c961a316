/*
 * Lists two songs in TracksFragment, then simulates a long press on the Night row with raw touch
 * events and checks that the options dialog opened while the play queue stayed empty.
 */
package app.artists;

import static app.LooperWait.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.library.TestMediaStore;
import app.music.PermissionNames;
import app.resources.AppSettings;
import app.resources.ViewIds;

/** The songs tab lists the MediaStore's songs; a long press opens a song's options. */
@RunWith(RobolectricTestRunner.class)
public class TracksFragmentTest {

    @Test
    public void listsTheSongs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestMediaStore.install();
        shadowOf(app).grantPermissions(PermissionNames.getStoragePermission());
        TestMediaStore.addSong(app, 1, "Morning", "Alpha", "First", 10, 100);
        TestMediaStore.addSong(app, 2, "Night", "Beta", "Second", 20, 200);

        TracksFragment fragment = new TracksFragment();
        TabTestSupport.host(fragment);
        // The songs tab uses page_recycler rather than recycler_view.
        RecyclerView list = fragment.requireView().findViewById(ViewIds.page_recycler);
        // The wait ends once Night is shown; Morning is then asserted on the same loaded list.
        waitFor(() -> list.getAdapter() != null && TabTestSupport.shows(list, "Night"));
        assertTrue(TabTestSupport.shows(list, "Morning"));
        assertTrue(TabTestSupport.shows(list, "Night"));

        // A long press opens the song's options and plays nothing.
        View row = TabTestSupport.row(list, "Night");
        long down = SystemClock.uptimeMillis();
        // A down event at (5, 5) inside the row starts the platform's long-press timer.
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Advancing the main looper's clock 50 ms past the long-press timeout fires the long press
        // before the up event arrives.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 50, TimeUnit.MILLISECONDS);
        // The up event reuses the down time, so both events belong to one gesture.
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        // Closes an ad screen if the gesture opened one, so the options dialog can appear.
        TabTestSupport.closeAdIfShown(fragment.requireActivity());
        shadowOf(Looper.getMainLooper()).idle();
        // The options dialog is added to the tab's child fragment manager under this tag.
        assertNotNull(fragment.getChildFragmentManager().findFragmentByTag("OperatingFragmentDialog"));
        // An empty queue shows that the long press did not also start playback.
        assertTrue(AppSettings.getInstance().playQueue.isEmpty());
    }
}
