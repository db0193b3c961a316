/*
 * Drives the song filter end to end: two songs go into a test MediaStore, the library fragment's
 * toolbar item starts the filter screen, its scan button leads to the folder screen, and tapping
 * the folder's row opens the detail screen. Each screen is built from the intent the screen before
 * it started, so the extras checked at each step are the ones the next screen actually receives.
 */
package com.fenvaro.musiclib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.library.LibraryFragment;
import app.library.TestMediaStore;
import app.resources.AppSettings;
import audioplayer.musicplayer.bassboost.R;
import audioplayer.musicplayer.bassboost.activity.MainActivity;
import audioplayer.musicplayer.bassboost.activity.StartTest;
import com.fenvaro.musiclib.service.MusicService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class MusicFilterActivityTest {

    /** The library toolbar's song filter scans the library, lists the folders of the songs kept, and a folder opens its songs. */
    @Test
    public void toolbarSongFilterScansAndOpensAFolder() throws Exception {
        AppSettings app = (AppSettings) RuntimeEnvironment.getApplication();
        // Both storage permissions are granted so the scan can read audio whichever one the
        // running SDK level asks for.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        TestMediaStore.install();
        TestMediaStore.addSong(app, 1, "One", "A", "X", 10, 20);
        TestMediaStore.addSong(app, 2, "Two", "B", "Y", 11, 21);

        MainActivity main = StartTest.mainScreen(Robolectric.buildService(MusicService.class).create().get(), null);
        LibraryFragment library = (LibraryFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_top);
        // The toolbar press is made by calling the fragment's click handler with a fake menu item,
        // so no menu has to be inflated.
        library.onMenuItemClick(new RoboMenuItem(R.id.j0));
        Intent filterIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(MusicFilterActivity.class.getName(), filterIntent.getComponent().getClassName());

        MusicFilterActivity filter = Robolectric.buildActivity(MusicFilterActivity.class, filterIntent).setup().get();
        filter.findViewById(R.id.btn_start_scanning).performClick();
        Intent folderIntent = null;
        // Polls up to 100 times, 50 ms apart, so about five seconds at most. Each pass lets real
        // time pass, idles the main looper to run whatever was posted to it, and checks whether
        // the filter has started the next screen.
        for (int i = 0; i < 100 && folderIntent == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            folderIntent = shadowOf(filter).getNextStartedActivity();
        }
        assertNotNull(folderIntent);
        assertEquals(MusicFilterFolderActivity.class.getName(), folderIntent.getComponent().getClassName());
        // Both added songs are expected to pass the filter, so the list size handed on is 2.
        assertEquals(2, folderIntent.getIntExtra("musicListSize", -1));

        MusicFilterFolderActivity folders = Robolectric.buildActivity(MusicFilterFolderActivity.class, folderIntent).setup().get();
        RecyclerView list = folders.findViewById(R.id.b5_filter_folder_list);
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Both songs are expected in one folder, which gives a single row.
        assertEquals(1, list.getAdapter().getItemCount());
        // A RecyclerView creates its rows only when it is measured and laid out. Without these
        // calls getChildAt(0) would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(folders).getNextStartedActivity();
        assertEquals(MusicFilterDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row hands on its folder's path under folderPath, and the single folder is expected
        // to be this Music directory.
        assertEquals("/storage/emulated/0/Music", detail.getStringExtra("folderPath"));
    }
}
