/*
 * Runs a video cast end to end under Robolectric. A plain host activity starts the cast, the
 * search screen it opens picks the first scanned renderer, and the result handed back to the host
 * leads to the controller screen, which makes the renderer play the path. CastManager and
 * MediaHolder are singletons shared by every test, so tearDown clears them after each run. The
 * device table is read on a worker thread to confirm the chosen renderer was stored exactly once.
 */
package app.res3;

import static app.LooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.platform.ActivityResultHelper;
import cast.CastManager;
import com.fenvaro.ui.cast.database.DatabaseInfo;
import com.fenvaro.ui.cast.ui.activity.controller.MediaControllerActivity;
import com.fenvaro.ui.cast.ui.activity.search.SearchDeviceActivity;
import gatt.GattDevice;
import gatt.GattScanner;
import media.MediaHolder;

import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Casting a video with no device connected opens the device search; picking the renderer there
 * records it and opens the controller, which plays the video on the renderer.
 */
@RunWith(RobolectricTestRunner.class)
public class CastLauncherTest {

    @After
    public void tearDown() {
        // Both the reset and the null device are needed so the next test starts with no connected
        // device; otherwise a renderer left over from here would change how its cast begins.
        CastManager.INSTANCE.reset();
        CastManager.INSTANCE.setDevice(null);
        MediaHolder.INSTANCE.setCurrentMedia(null);
    }

    private static int deviceRows(String udn) throws Exception {
        DatabaseInfo db = DatabaseInfo.getInstance(RuntimeEnvironment.getApplication());
        // The count comes from a query on the device table bound to the udn, run on a new
        // single-thread executor; get() blocks until the worker returns and rethrows any failure
        // as an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(() -> {
            try (Cursor cursor = db.query("SELECT deviceName FROM device WHERE identifierString = ?", new Object[] {udn})) {
                return cursor.getCount();
            }
        }).get();
    }

    @Test
    public void castSearchesDeviceThenPlaysOnIt() throws Exception {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).create();
        AppCompatActivity activity = host.get();
        // The helper is made while the activity is only created, before start and resume run.
        ActivityResultHelper helper = ActivityResultHelper.create(activity);
        host.start().resume();

        String path = "/storage/emulated/0/Movies/clip.mp4";
        CastLauncher.INSTANCE.startCast(activity, helper, path, null);
        // Idling the main looper runs whatever startCast posted, so the search intent has been
        // started before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The intent started for a result is kept, because the same intent is passed back through
        // receiveResult below to match the request.
        Intent search = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SearchDeviceActivity.class.getName(), search.getComponent().getClassName());

        SearchDeviceActivity searchActivity = Robolectric.buildActivity(SearchDeviceActivity.class, search).setup().get();
        // The list is the first child of the content frame; clicking position 0 picks the same
        // renderer that GattScanner.search() returns first below.
        ListView list = (ListView) ((ViewGroup) searchActivity.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(list).performItemClick(0);
        assertTrue(searchActivity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(searchActivity).getResultCode());
        GattDevice renderer = GattScanner.search().get(0);
        assertEquals(renderer, CastManager.INSTANCE.getDevice());

        // Delivers RESULT_OK for the search intent to the host as the system would when the search
        // screen returns; idling then runs the host's handling, which starts the controller.
        shadowOf(activity).receiveResult(search, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent controller = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaControllerActivity.class.getName(), controller.getComponent().getClassName());

        Robolectric.buildActivity(MediaControllerActivity.class, controller).setup();
        // Playback on the renderer does not happen synchronously with setup, so waitFor polls
        // until it reports PLAYING before the uri and state are checked.
        waitFor(() -> "PLAYING".equals(renderer.getState().getTransportState()));
        assertEquals(path, renderer.getState().getUri());
        assertEquals("PLAYING", renderer.getState().getTransportState());
        // Exactly one row for the renderer's udn shows that picking it stored the device once,
        // neither missing nor duplicated.
        assertEquals(1, deviceRows(renderer.udn()));
    }
}
