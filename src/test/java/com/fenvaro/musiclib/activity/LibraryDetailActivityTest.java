/*
 * Checks the artist detail screen and its per-song cover change. Three songs go into the test
 * MediaStore with storage permission granted, and LibraryDetailActivity is opened for artist Alpha
 * with id 100. Only Alpha's two songs should appear, with a count of two. The first visible song's
 * more button opens a menu dialog whose title names the song. Its change-cover entry starts
 * ImageFileActivity for a result, and the returned path should be stored in PreferenceStore under
 * that song's id.
 */
package com.fenvaro.musiclib.activity;

import static app.artists.TabTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.library.TestMediaStore;
import app.music.CountFormatter;
import app.music.PermissionNames;
import app.skin.imageload.PreferenceStore;
import audioplayer.musicplayer.bassboost.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The detail screen lists the songs of the artist it is opened for, with their count; a song's menu
 * chooses its cover from the device's pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryDetailActivityTest {

    @Test
    public void listsTheArtistsSongs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestMediaStore.install();
        // Granted before the screen is built, so any permission check it makes while starting
        // passes.
        shadowOf(app).grantPermissions(PermissionNames.getStoragePermission());
        // Songs 1 and 2 are Alpha's and song 3 is Beta's; the last value, 100 for Alpha, is the
        // one libraryPlayId carries below.
        TestMediaStore.addSong(app, 1, "Morning", "Alpha", "First", 10, 100);
        TestMediaStore.addSong(app, 2, "Evening", "Alpha", "First", 10, 100);
        TestMediaStore.addSong(app, 3, "Night", "Beta", "Second", 20, 200);

        Intent intent = new Intent(app, LibraryDetailActivity.class)
                .putExtra("musicType", "artist_music")
                .putExtra("libraryPlayId", 100L)
                .putExtra("libraryName", "Alpha");
        LibraryDetailActivity activity = Robolectric.buildActivity(LibraryDetailActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.detail_recyclerView);
        // Polls up to 250 times with 20 ms sleeps until both Alpha songs show, since the rows may
        // take several looper turns to arrive.
        for (int i = 0; i < 250 && !(shows(list, "Morning") && shows(list, "Evening")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("Alpha", ((TextView) activity.findViewById(R.id.tv_library_detail_title)).getText().toString());
        assertTrue(shows(list, "Morning"));
        assertTrue(shows(list, "Evening"));
        assertFalse(shows(list, "Night"));
        // The count is compared with CountFormatter's own text for 2, so the test does not depend
        // on the wording or locale.
        assertEquals(CountFormatter.formatSongCount(activity, 2),
                ((TextView) activity.findViewById(R.id.tv_detail_random)).getText().toString());

        // A song's menu: "choose cover from pictures" opens the picture albums; the path that
        // comes back is kept as that song's cover.
        View more = find(list, R.id.ml9_iv_detail_more);
        more.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment menu = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("MoreFragmentDialog");
        String title = ((TextView) menu.requireView().findViewById(R.id.d2_menu_title)).getText().toString();
        // The menu title names its song, so the id follows from it: Morning is 1, and anything
        // else is taken as Evening, 2.
        long songId = "Morning".equals(title) ? 1 : 2;
        menu.requireView().findViewById(R.id.d2_menu_change_cover).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImageFileActivity.class.getName(), pick.intent.getComponent().getClassName());
        // Hands back a result under key_cover_path, as the picture screens do.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("key_cover_path", "/storage/emulated/0/DCIM/a.jpg"));
        // The cover is stored with the song id as a string key; the empty default means a missing
        // entry fails the assert.
        assertEquals("/storage/emulated/0/DCIM/a.jpg", PreferenceStore.getPreference(activity, String.valueOf(songId), ""));
    }

    /**
     * Depth-first search that matches only a view that is itself VISIBLE; children of a hidden
     * parent are still searched, and null means no match.
     */
    private static View find(View root, int id) {
        if (root.getId() == id && root.getVisibility() == View.VISIBLE) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
