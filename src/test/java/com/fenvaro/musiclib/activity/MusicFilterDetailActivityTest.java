/*
 * Opens the filter's detail screen straight from an intent that carries a folder path and a
 * minimum duration, skipping the scan screens. It checks that both songs in the test MediaStore
 * are listed.
 */
package com.fenvaro.musiclib.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.library.TestMediaStore;
import app.resources.AppSettings;
import audioplayer.musicplayer.bassboost.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MusicFilterDetailActivityTest {

    /** The filter's folder screen lists the folder's songs that last at least the chosen time. */
    @Test
    public void listsTheFolderSongsLongerThanTheLimit() throws Exception {
        AppSettings app = (AppSettings) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        TestMediaStore.install();
        TestMediaStore.addSong(app, 1, "One", "A", "X", 10, 20);
        TestMediaStore.addSong(app, 2, "Two", "B", "Y", 11, 21);

        Intent intent = new Intent(app, MusicFilterDetailActivity.class)
                .putExtra("folderPath", "/storage/emulated/0/Music")
                .putExtra("isFilterTimeMs_filterDetail", 60000);
        MusicFilterDetailActivity activity = Robolectric.buildActivity(MusicFilterDetailActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.detail_recyclerView);
        // Waits up to about five seconds, in 50 ms steps, until at least two rows appear. Each
        // step runs the main looper so the loaded list can reach the adapter.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
