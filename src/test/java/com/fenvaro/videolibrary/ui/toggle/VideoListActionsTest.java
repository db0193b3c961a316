/*
 * Exercises the video tab's list actions through the real UI: the layout switch, the sort dialog,
 * and rename, move and delete from a video's options, plus a multi-select delete started by a long
 * press. setUp clears the shared database and loaded interstitials, registers the fake MediaStore
 * and adds three videos with ids 61 to 63. openVideoList must run first in each test, because it
 * sets the activity and tab fields that dialog, optionsRow and agreeToSystemDelete read. Deletes
 * finish through an IntentSender request; the test answers it with RESULT_OK, then checks the
 * provider's recorded delete uris, the list and the database row.
 */
package com.fenvaro.videolibrary.ui.toggle;

import static com.fenvaro.videolibrary.ui.recent.RecentDetailActivityTest.addVideo;
import static com.fenvaro.videolibrary.ui.recent.RecentDetailActivityTest.onWorker;
import static app.LooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.GalleryViewModel;
import app.gallery.GalleryViewModelTest.TestMediaStore;
import app.gallery.ViewModelFactory;
import app.video.options.VideoOptionsDialog;
import audioplayer.musicplayer.bassboost.R;
import com.fenvaro.promotion.ads.helper.AdsHelper;
import com.fenvaro.video.mediadiscoverer.data.db.MediaDatabase;
import dialogs.MessageDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The video tab's list jobs as the user reaches them: the top bar's grid/list switch and sort, and a
 * video's rename, move and delete from its options, and the delete of several videos selected by a long
 * press (on Android 11+ the system asks the user, then the videos leave the list).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoListActionsTest {

    /**
     * Set per test in setUp.
     */
    private Application app;
    /**
     * Set by openVideoList; null until it runs.
     */
    private AppCompatActivity activity;
    /**
     * Set by openVideoList; it holds the top bar's layout and sort buttons.
     */
    private ToggleFragment tab;

    @Before
    public void setUp() {
        // The application context used for the ad helper, database and file paths below.
        app = RuntimeEnvironment.getApplication();
        // An interstitial another test left loaded would show before the delete; none is loaded here.
        AdsHelper.getInstance(app).getInterstitials().clearAll();
        // The video database lives as long as the test run: the videos of other tests go first.
        onWorker(() -> MediaDatabase.getInstance(app).clearAllTables());
        // So are the ad layer's interstitials: one left loaded would show before an action.
        AdsHelper.getInstance(app).getInterstitials().clearAll();
        // Registered before the inserts, so TestMediaStore.rows keeps them in insertion order:
        // index 0 is beach, 1 is birthday and 2 is garden.
        Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        // Row ids 61 and 63 come back in the delete assertions as the uris' trailing ids.
        addVideo(app, 61, "/storage/emulated/0/Movies/beach.mp4");
        addVideo(app, 62, "/storage/emulated/0/Movies/birthday.mp4");
        addVideo(app, 63, "/storage/emulated/0/DCIM/Camera/garden.mp4");
    }

    /**
     * Lays out the list before reading, so every call reflects the adapter's current contents.
     * That is what lets waitFor lambdas poll it while the list reloads.
     */
    private static List<String> titles(RecyclerView list) {
        ToggleFragmentTest.layout(list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    /** The video tab as the user opens it from the main screen's drawer, its first page (all videos) listing the three videos. */
    private RecyclerView openVideoList() throws Exception {
        // Reuses the drawer flow from ToggleFragmentTest, so the tab is reached as the user
        // reaches it.
        activity = ToggleFragmentTest.videoTab();
        tab = (ToggleFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_top);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("f0") != null);
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("f0");
        RecyclerView list = page.requireView().findViewById(R.id.rv_video);
        // Waits for all three videos, so every test starts from a full list.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        return list;
    }

    /**
     * Waits for the DialogFragment under this tag and returns its dialog; the cast assumes that
     * fragment builds an AlertDialog.
     */
    private AlertDialog dialog(String tag) throws Exception {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return (AlertDialog) fragment.requireDialog();
    }

    /** The list's row of the video with this title, as the list now lays it out. */
    private static View row(RecyclerView list, String title) {
        // If the title is not on screen, indexOf gives -1 and getChildAt returns null.
        return list.getChildAt(titles(list).indexOf(title));
    }

    private void openOptions(RecyclerView list, String title) throws Exception {
        // The list can be reloading after an earlier action.
        waitFor(() -> titles(list).contains(title));
        // The index is read again after the wait, because a reload may have reordered the rows.
        int row = titles(list).indexOf(title);
        list.getChildAt(row).findViewById(R.id.iv_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The assertion fails here if the options dialog was not shown by the preceding tap.
     */
    private View optionsRow(int id) {
        DialogFragment options = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(VideoOptionsDialog.Factory.getTag());
        assertNotNull(options);
        return options.requireView().findViewById(id);
    }

    /** The system asked the user to delete these videos; the user agrees. */
    private void agreeToSystemDelete() throws Exception {
        // The delete asks the system for consent through an IntentSender, which Robolectric
        // records instead of showing.
        ShadowActivity shadow = shadowOf(activity);
        waitFor(() -> shadow.getLastIntentSenderRequest() != null);
        // Delivers RESULT_OK with no data under the recorded request code, as the system would
        // after the user agrees. The activity's registered result callback then continues the
        // delete.
        activity.getActivityResultRegistry().dispatchResult(shadow.getLastIntentSenderRequest().requestCode,
                Activity.RESULT_OK, null);
        // Drains the work that the result callback posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void layoutButtonSwitchesTheListBetweenListAndGrid() throws Exception {
        RecyclerView list = openVideoList();
        // The adapter is cast to MusicFragmentBase only to read its stored view type, where 0
        // means list and 1 means grid.
        MusicFragmentBase adapter = (MusicFragmentBase) list.getAdapter();
        // The stored view type is a list at first.
        waitFor(() -> adapter.getViewType() == 0 && !(list.getLayoutManager() instanceof GridLayoutManager));

        // One click on btn_layout switches to the grid, shown by view type 1 with a
        // GridLayoutManager.
        tab.requireView().findViewById(R.id.btn_layout).performClick();
        waitFor(() -> adapter.getViewType() == 1 && list.getLayoutManager() instanceof GridLayoutManager);
        // The grid uses two columns.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());

        // A second click switches back, so the button toggles rather than cycling through more
        // states.
        tab.requireView().findViewById(R.id.btn_layout).performClick();
        waitFor(() -> adapter.getViewType() == 0 && !(list.getLayoutManager() instanceof GridLayoutManager));
    }

    @Test
    public void sortButtonSortsTheVideosByName() throws Exception {
        RecyclerView list = openVideoList();
        tab.requireView().findViewById(R.id.btn_sort).performClick();
        AlertDialog sort = dialog("sort");
        // Lays out the dialog's item list so clickOnItem finds a row at position 1.
        ToggleFragmentTest.layout(sort.getListView());
        // Item 1 is the choice that, as the next assertion shows, orders by name.
        shadowOf(sort).clickOnItem(1);
        // The positive button gives ascending order: beach.mp4, birthday.mp4, garden.mp4.
        sort.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> titles(list).equals(java.util.Arrays.asList("beach.mp4", "birthday.mp4", "garden.mp4")));
        tab.requireView().findViewById(R.id.btn_sort).performClick();
        sort = dialog("sort");
        // The negative button reverses the same order: garden.mp4, birthday.mp4, beach.mp4.
        sort.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> titles(list).equals(java.util.Arrays.asList("garden.mp4", "birthday.mp4", "beach.mp4")));
    }

    @Test
    public void renameFromTheOptionsRenamesTheVideoInTheMediaStore() throws Exception {
        RecyclerView list = openVideoList();
        openOptions(list, "birthday.mp4");
        // In the options dialog, label_10 opens the dialog tagged "rename".
        optionsRow(R.id.label_10).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog rename = dialog("rename");
        // The name field is found by walking the dialog's views, not by id.
        EditText name = findEditText(rename.getWindow().getDecorView());
        // Only the bare name is typed; the check below shows the extension is kept.
        name.setText("party");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The rename writes to the provider asynchronously; rows.get(1) is birthday.mp4's row, now
        // titled "party".
        waitFor(() -> "party".equals(TestMediaStore.rows.get(1).getAsString(MediaStore.MediaColumns.TITLE)));
        // DISPLAY_NAME keeps the .mp4 extension of the old name, so "party" becomes "party.mp4".
        assertEquals("party.mp4", TestMediaStore.rows.get(1).getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
    }

    @Test
    public void moveFromTheOptionsCopiesIntoMoviesAndLeavesAVideoAlreadyThereWhole() throws Exception {
        // Real files are needed because the move copies bytes, and file lengths show the result.
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        File beach = new File(movies, "beach.mp4");
        // garden.mp4 is placed in the cache directory, outside Movies, so moving it needs a copy.
        File garden = new File(app.getCacheDir(), "garden.mp4");
        movies.mkdirs();
        // The two sizes differ (3000 and 2000) so each file's length shows which content ended up
        // where.
        Files.write(beach.toPath(), new byte[3000]);
        Files.write(garden.toPath(), new byte[2000]);
        // Points the DATA column of rows 0 (beach) and 2 (garden) at the real files made above.
        TestMediaStore.rows.get(0).put(MediaStore.MediaColumns.DATA, beach.getPath());
        TestMediaStore.rows.get(2).put(MediaStore.MediaColumns.DATA, garden.getPath());
        RecyclerView list = openVideoList();
        // Same owner and class, so the provider hands back the view model the screen already
        // holds, and its isVisible state can be polled.
        GalleryViewModel moves = new ViewModelProvider(activity, new ViewModelFactory(app)).get(GalleryViewModel.class);

        // beach.mp4 is already in Movies; garden.mp4 is not. Each is moved in turn through its
        // options.
        for (String title : List.of("beach.mp4", "garden.mp4")) {
            // An interstitial left loaded would show before the move.
            AdsHelper.getInstance(app).getInterstitials().clearAll();
            openOptions(list, title);
            // In the options dialog, label_7 starts the move.
            optionsRow(R.id.label_7).performClick();
            waitFor(moves::isVisible);
            // The next move starts only once the message dialog of this one is gone.
            waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(MessageDialog.Companion.getTAG()) == null);
        }
        // beach.mp4 was already in Movies, and moving it leaves its 3000 bytes intact.
        assertEquals(3000, beach.length());
        assertEquals(2000, garden.length());
        // A 2000-byte copy of garden.mp4 now sits in Movies, while the cache original keeps its
        // 2000 bytes too.
        assertEquals(2000, new File(movies, "garden.mp4").length());
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null when the tree has
     * none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void deleteFromTheOptionsRemovesTheVideoOnceTheUserAgrees() throws Exception {
        RecyclerView list = openVideoList();
        openOptions(list, "garden.mp4");
        // In the options dialog, label_11 is delete; it goes through the system consent handled
        // next.
        optionsRow(R.id.label_11).performClick();

        agreeToSystemDelete();
        // Exactly one uri is asked to be deleted: garden's, with id 63.
        assertEquals(List.of(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 63)),
                TestMediaStore.deleteRequests);
        // After consent the list reloads without garden, leaving 2 rows.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(!titles(list).contains("garden.mp4"));
        // A one-slot array carries the worker's result out of the lambda.
        Object[] row = new Object[1];
        // The video's row is also gone from the app's own database, not only from the list.
        onWorker(() -> row[0] = MediaDatabase.getInstance(app).videoDao().getById(63));
        assertNull(row[0]);
    }

    /**
     * Depth-first search for the menu item view bound to this item id. Views with no item data are
     * skipped, and null is returned when none matches.
     */
    private static View findMenuItem(View view, int itemId) {
        if (view instanceof androidx.appcompat.view.menu.MenuView.ItemView
                && ((androidx.appcompat.view.menu.MenuView.ItemView) view).getItemData() != null
                && ((androidx.appcompat.view.menu.MenuView.ItemView) view).getItemData().getItemId() == itemId) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findMenuItem(group.getChildAt(i), itemId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Sends one touch event at the row's center. Row coordinates are relative to the list, so the
     * event goes to the list itself; DOWN and UP must share downTime to form one gesture.
     */
    private static void touch(RecyclerView list, View row, int action, long downTime) {
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // Meta state 0 means no modifier keys.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        list.dispatchTouchEvent(event);
        // MotionEvent objects come from a pool and are returned to it after dispatch.
        event.recycle();
    }

    @Test
    public void longPressSelectsVideosAndTheirDeleteRemovesThem() throws Exception {
        RecyclerView list = openVideoList();

        // A long press selects the first video and starts the selection mode; a tap adds the second.
        View first = row(list, "beach.mp4");
        long down = SystemClock.uptimeMillis();
        touch(list, first, MotionEvent.ACTION_DOWN, down);
        // Advances the main looper clock past the long-press timeout by 100 ms, so the pending
        // long-press callback fires before UP.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        touch(list, first, MotionEvent.ACTION_UP, down);
        View second = row(list, "garden.mp4");
        down = SystemClock.uptimeMillis();
        touch(list, second, MotionEvent.ACTION_DOWN, down);
        // DOWN and UP with no idle between make a tap, which adds garden.mp4 once selection mode
        // is on.
        touch(list, second, MotionEvent.ACTION_UP, down);
        shadowOf(Looper.getMainLooper()).idle();

        // The selection mode's delete action, in the action mode bar over the screen.
        View delete = findMenuItem(activity.getWindow().getDecorView(), R.id.action_delete);
        assertNotNull(delete);
        // Deleting the selection goes through the same system consent as a single delete.
        delete.performClick();
        agreeToSystemDelete();
        // The failure message prints the recorded uris; 61 and 63 are the two selected videos.
        assertEquals(TestMediaStore.deleteRequests.toString(), 2, TestMediaStore.deleteRequests.size());
        assertTrue(TestMediaStore.deleteRequests.contains(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 61)));
        assertTrue(TestMediaStore.deleteRequests.contains(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 63)));
        // With beach and garden deleted, only birthday.mp4 is left.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(List.of("birthday.mp4"), titles(list));
    }
}
