/*
 * Opens the encrypted-videos screen over a test MediaStore holding two ordinary videos, and checks
 * that it hosts VideoListFragment with function 3, puts the list's title on the action bar, loads
 * both videos into the media database yet lists none of them, and stores a PIN given to
 * setPinSuccess. Setup repeats what the app's startup prepares: the lock settings are initialised,
 * the media database is emptied on a worker thread, the test MediaStore is registered, video read
 * permissions are granted and free storage is faked.
 */
package com.fenvaro.videolibrary.ui.encrypted;

import static com.fenvaro.videolibrary.ui.recent.RecentDetailActivityTest.addVideo;
import static com.fenvaro.videolibrary.ui.recent.RecentDetailActivityTest.onWorker;
import static app.LooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.GalleryViewModelTest;
import app.lock.EncryptionSettings;
import audioplayer.musicplayer.bassboost.R;
import com.fenvaro.video.mediadiscoverer.data.db.MediaDatabase;
import com.fenvaro.videolibrary.ui.toggle.VideoListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The encrypted-videos screen hosts the video list as its encrypted list (type 3), titled by the
 * list, which holds none of the device's ordinary videos; the PIN set on it is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class EncryptedActivity2Test {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // What the app's startup does (NotesEncryptionInitializer): the lock settings the PIN goes to.
        EncryptionSettings.INSTANCE.init(app);
        // clearAllTables runs on a worker thread because Room rejects it on the main thread, which
        // is the test thread here.
        onWorker(() -> MediaDatabase.getInstance(app).clearAllTables());
        // The test MediaStore is registered under the real media authority so the app's queries
        // reach it.
        Robolectric.setupContentProvider(GalleryViewModelTest.TestMediaStore.class, MediaStore.AUTHORITY);
        // Both the full video read permission and the user-selected one are granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        addVideo(app, 61, "/storage/emulated/0/Movies/holiday.mp4");
        addVideo(app, 62, "/storage/emulated/0/Movies/wedding.mp4");
        // The screen loads only with 5 MB of internal storage free: the device has 400 MB.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 200000, 100000, 100000);
    }

    @Test
    public void encryptedScreenListsNoOrdinaryVideoAndKeepsThePin() throws Exception {
        Intent intent = EncryptedActivity2.Companion.createIntent(app, -1, false, 0, null);
        EncryptedActivity2 activity = Robolectric.buildActivity(EncryptedActivity2.class, intent).setup().get();

        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(page instanceof VideoListFragment);
        // The fragment's "function" argument of 3 selects the encrypted list.
        assertEquals(3, page.requireArguments().getInt("function"));
        // The list's title reaches the action bar (RefreshHost.setTitle), not the PIN store.
        assertEquals(app.getString(R.string.encryptedTitle), String.valueOf(activity.getSupportActionBar().getTitle()));

        // The reload read the MediaStore into the database; neither video is encrypted.
        int[] count = new int[1];
        // The count is written on a worker thread into a one-element array, since a lambda cannot
        // assign a local int; the check repeats until both inserted videos are in the database.
        waitFor(() -> {
            onWorker(() -> count[0] = MediaDatabase.getInstance(app).videoDao().getAll().size());
            return count[0] == 2;
        });
        RecyclerView list = page.requireView().findViewById(R.id.rv_video);
        // The adapter is set only after the list loads, so the wait comes before the count is
        // read.
        waitFor(() -> list.getAdapter() != null);
        // Zero rows although the database holds two videos, because neither is encrypted.
        assertEquals(0, list.getAdapter().getItemCount());

        activity.setPinSuccess("2580");
        // The PIN reaches the lock settings' password cache.
        assertEquals("2580", EncryptionSettings.INSTANCE.getPasswordCache());
    }
}
