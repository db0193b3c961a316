/*
 * Drives the video screens end to end under Robolectric against a fake MediaStore provider seeded
 * with three videos: two under Movies and one under DCIM/Camera. setUp empties the shared video
 * database, registers the provider, grants the read permissions and adds the videos, in that
 * order, so every screen reads exactly these three. videoTab opens the tab through the main
 * screen's drawer; tabPage finds a pager page by tag and returns its list. layout and titles turn
 * a RecyclerView's bound rows into the title strings the assertions compare. Each test waits on
 * the main looper until the adapter reaches the expected count, and only then lays the list out
 * and reads rows.
 */
package com.fenvaro.videolibrary.ui.toggle;

import static com.fenvaro.videolibrary.ui.recent.RecentDetailActivityTest.addVideo;
import static com.fenvaro.videolibrary.ui.recent.RecentDetailActivityTest.onWorker;
import static app.LooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.GalleryViewModelTest;
import app.video.options.VideoOptionsDialog;
import audioplayer.musicplayer.bassboost.R;
import audioplayer.musicplayer.bassboost.activity.MainActivity;
import audioplayer.musicplayer.bassboost.activity.StartTest;
import com.fenvaro.musiclib.service.MusicService;
import com.fenvaro.video.mediadiscoverer.data.db.MediaDatabase;
import com.fenvaro.videolibrary.ui.folder.FolderDetailsListActivity;
import com.fenvaro.videoplayer.VideoPlayerActivity;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

import media.ScreenSizes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The video tab, which the main screen's drawer opens, lists the device's videos (MediaStore) and
 * plays one on a tap; the search screen lists the videos whose title holds the typed text; a
 * folder's screen lists that folder's videos.
 */
@RunWith(RobolectricTestRunner.class)
public class ToggleFragmentTest {
    /**
     * Set anew in every setUp and shared by the tests for building intents and reaching
     * singletons.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The video database lives as long as the test run: the videos of other tests go first.
        onWorker(() -> MediaDatabase.getInstance(app).clearAllTables());
        // Registered before addVideo so the three inserts land in the fake store under
        // MediaStore.AUTHORITY.
        Robolectric.setupContentProvider(GalleryViewModelTest.TestMediaStore.class, MediaStore.AUTHORITY);
        // Granted before any screen is built, so each screen's first MediaStore read already runs
        // with these permissions.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        // The ids matter: the share test expects the content uri ending in 51, which is
        // beach.mp4's id here.
        addVideo(app, 51, "/storage/emulated/0/Movies/beach.mp4");
        addVideo(app, 52, "/storage/emulated/0/Movies/birthday.mp4");
        addVideo(app, 53, "/storage/emulated/0/DCIM/Camera/garden.mp4");
    }

    /**
     * A RecyclerView that was never measured and laid out has no child rows. This fixes an exact
     * 1080x1920 size, places the view at those bounds and drains the main looper so pending binds
     * and layout passes finish before rows are read.
     */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads tv_title from each attached child in child order. It sees only rows that are laid out,
     * not the adapter's full count, so callers run layout first.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    /** The video tab as the user opens it: the main screen's drawer shows it in place of the library. */
    static MainActivity videoTab() {
        // Builds and creates a MusicService, then hands it to StartTest.mainScreen to get the main
        // screen.
        MainActivity main = StartTest.mainScreen(Robolectric.buildService(MusicService.class).create().get(), null);
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.drawer_videos, 0);
        // Runs the swap now; before this, frame_top can still hold the earlier fragment and the
        // cast on the next line would fail.
        main.getSupportFragmentManager().executePendingTransactions();
        // Lays out the tab's view so its pager creates the pages that tabPage looks up by tag.
        layout(((ToggleFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_top)).requireView());
        return main;
    }

    @Test
    public void videoTabListsTheDeviceVideosAndPlaysOneOnTap() throws Exception {
        AppCompatActivity activity = videoTab();
        // The pager's first page is the video list.
        RecyclerView list = tabPage(activity, "f0");
        // The list loads asynchronously, so this polls until the adapter exists and holds all
        // three videos.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        layout(list);
        assertEquals(3, list.getChildCount());
        // Only membership is asserted, because the row order depends on the current sort.
        assertEquals(true, titles(list).containsAll(java.util.Arrays.asList("beach.mp4", "birthday.mp4", "garden.mp4")));

        // Any row works here; tapping the first must start the player.
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records started activities instead of launching them; this takes the most
        // recent one.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void searchScreenListsTheVideosWithTheTypedText() throws Exception {
        // The library was read from the MediaStore by the video tab the search is opened from.
        onWorker(() -> ScreenSizes.getInstance(app).refresh());
        // setup() runs create, start and resume, so the search field and result page exist once it
        // returns.
        ToggleSearchActivity activity = Robolectric.buildActivity(ToggleSearchActivity.class).setup().get();
        EditText search = activity.findViewById(R.id.et_search);
        // "bi" occurs only in birthday.mp4; beach.mp4 and garden.mp4 lack it, so exactly one
        // result is expected.
        search.setText("bi");
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        RecyclerView list = page.requireView().findViewById(R.id.rv_video);
        // Filtering runs asynchronously after the text change, so the test waits for the count to
        // settle at 1.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        layout(list);
        assertEquals("birthday.mp4", titles(list).get(0));
    }

    @Test
    public void folderScreenListsTheFolderVideos() throws Exception {
        // The library was read from the MediaStore by the video tab the folder is opened from.
        onWorker(() -> ScreenSizes.getInstance(app).refresh());
        // The folder screen takes its folder from these two extras; folder_path must match the
        // videos' parent directory.
        Intent intent = new Intent(app, FolderDetailsListActivity.class)
                .putExtra("folder_path", "/storage/emulated/0/Movies")
                .putExtra("folder_name", "Movies");
        FolderDetailsListActivity activity = Robolectric.buildActivity(FolderDetailsListActivity.class, intent).setup().get();
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        RecyclerView list = page.requireView().findViewById(R.id.rv_video);
        // Two of the three videos sit in /storage/emulated/0/Movies; garden.mp4 sits under
        // DCIM/Camera and must be left out.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        layout(list);
        List<String> titles = titles(list);
        assertEquals(2, titles.size());
        assertEquals(true, titles.contains("beach.mp4") && titles.contains("birthday.mp4"));
    }

    /**
     * Waits for the pager to attach the page fragment with this tag. The page's root is either the
     * list itself or a layout holding rv_video, and both cases are handled.
     */
    private static RecyclerView tabPage(AppCompatActivity activity, String tag) throws Exception {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag(tag);
        View root = page.requireView();
        return root instanceof RecyclerView ? (RecyclerView) root : root.findViewById(R.id.rv_video);
    }

    @Test
    public void folderPageListsTheVideoFoldersAndOpensOne() throws Exception {
        AppCompatActivity activity = videoTab();
        // The tag after "f0" is the pager's second page, which lists folders.
        RecyclerView folders = tabPage(activity, "f1");
        // Two folders are expected, Movies and Camera, one for each distinct parent directory of
        // the three videos.
        waitFor(() -> folders.getAdapter() != null && folders.getAdapter().getItemCount() == 2);
        layout(folders);
        List<String> names = titles(folders);
        assertEquals(true, names.contains("Movies") && names.contains("Camera"));

        // Rows are found by name because the folder order is not fixed.
        int movies = names.indexOf("Movies");
        folders.getChildAt(movies).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(FolderDetailsListActivity.class.getName(), started.getComponent().getClassName());
        // The screen receives the folder's full path, not only its name.
        assertEquals("/storage/emulated/0/Movies", started.getStringExtra("folder_path"));
    }

    @Test
    public void moreButtonOfAVideoOpensItsOptionsAndSharesIt() throws Exception {
        AppCompatActivity activity = videoTab();
        RecyclerView list = tabPage(activity, "f0");
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        layout(list);
        // The row is found by title so the test does not rely on list order.
        int row = titles(list).indexOf("beach.mp4");

        list.getChildAt(row).findViewById(R.id.iv_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The options dialog is looked up under the tag its factory supplies.
        androidx.fragment.app.DialogFragment options = (androidx.fragment.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag(VideoOptionsDialog.Factory.getTag());
        assertNotNull(options);
        // In the options dialog, label_3 starts a share: the result is a chooser that wraps a send
        // intent.
        options.requireView().findViewById(R.id.label_3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        Intent share = started.getParcelableExtra(Intent.EXTRA_INTENT);
        // The streamed uri is built from the video's MediaStore id, and beach.mp4 was added with
        // id 51.
        assertEquals("content://media/external/video/media/51", share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }
}
