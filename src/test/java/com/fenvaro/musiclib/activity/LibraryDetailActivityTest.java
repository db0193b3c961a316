package com.fenvaro.musiclib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.library.TestMediaStore;
import app.music.CountFormatter;
import app.music.PermissionNames;
import audioplayer.musicplayer.bassboost.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The detail screen lists the songs of the artist it is opened for, with their count. */
@RunWith(RobolectricTestRunner.class)
public class LibraryDetailActivityTest {

    @Test
    public void listsTheArtistsSongs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestMediaStore.install();
        shadowOf(app).grantPermissions(PermissionNames.getStoragePermission());
        TestMediaStore.addSong(app, 1, "Morning", "Alpha", "First", 10, 100);
        TestMediaStore.addSong(app, 2, "Evening", "Alpha", "First", 10, 100);
        TestMediaStore.addSong(app, 3, "Night", "Beta", "Second", 20, 200);

        Intent intent = new Intent(app, LibraryDetailActivity.class)
                .putExtra("musicType", "artist_music")
                .putExtra("libraryPlayId", 100L)
                .putExtra("libraryName", "Alpha");
        LibraryDetailActivity activity = Robolectric.buildActivity(LibraryDetailActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.detail_recyclerView);
        for (int i = 0; i < 250 && !(shows(list, "Morning") && shows(list, "Evening")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("Alpha", ((TextView) activity.findViewById(R.id.tv_library_detail_title)).getText().toString());
        assertTrue(shows(list, "Morning"));
        assertTrue(shows(list, "Evening"));
        assertFalse(shows(list, "Night"));
        assertEquals(CountFormatter.formatSongCount(activity, 2),
                ((TextView) activity.findViewById(R.id.tv_detail_random)).getText().toString());
    }

    private static boolean shows(View root, String text) {
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()))) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
