/*
 * Drives the recent-videos screen over a test MediaStore provider: videos are inserted with
 * addVideo, a play session is recorded on a worker thread so a video gets a last watch time, and
 * the screen is built and its list measured and laid out by hand so row views exist to click. Two
 * helpers build the screen with one played video and open a row's options sheet, and the tests
 * check playing, sharing, casting, queueing, moving, renaming and deleting. addVideo and onWorker
 * are public and static because the encrypted and search screen tests use them too.
 */
package com.fenvaro.videolibrary.ui.recent;

import static app.LooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.GalleryViewModelTest;
import app.media.model.VideoItem;
import app.video.options.VideoOptionsDialog;
import audioplayer.musicplayer.bassboost.R;
import com.fenvaro.promotion.ads.helper.AdsHelper;
import com.fenvaro.ui.cast.ui.activity.search.SearchDeviceActivity;
import com.fenvaro.video.mediadiscoverer.data.db.MediaDatabase;
import com.fenvaro.videoplayer.VideoPlayerActivity;
import dialogs.MessageDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import media.ScreenSizes;
import player.MediaPlayerController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The recent-videos screen lists the played videos of the device's MediaStore, a tap plays one, and a
 * video's options act as in the video list.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentDetailActivityTest {

    @Test
    public void listsThePlayedVideoAndPlaysItOnTap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The test MediaStore provider is registered under the real media authority so the app's
        // queries reach it.
        Robolectric.setupContentProvider(GalleryViewModelTest.TestMediaStore.class, MediaStore.AUTHORITY);
        addVideo(app, 31, "/storage/emulated/0/Movies/holiday.mp4");
        addVideo(app, 32, "/storage/emulated/0/Movies/concert.mp4");
        // Room refuses queries on the main thread, which is the test thread under Robolectric.
        onWorker(() -> {
            ScreenSizes.getInstance(app).refresh();
            VideoItem played = MediaDatabase.getInstance(app).videoDao().getById(32);
            // The position 9000 given with the session becomes the video's last watch time, which
            // the wait below checks.
            MediaPlayerController.getInstance(app).setPlaySession(played, 9000L);
        });
        // The row is read again until it holds 9000, since the session may be written after
        // setPlaySession returns.
        waitFor(() -> {
            // A new array per check carries the value written on the worker thread back to this
            // one.
            long[] time = new long[1];
            onWorker(() -> time[0] = MediaDatabase.getInstance(app).videoDao().getById(32).getLastWatchTime());
            return time[0] == 9000L;
        });

        RecentDetailActivity activity = Robolectric.buildActivity(RecentDetailActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertNotNull(list);
        // The most recently played video comes first.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 1);
        // Measuring and laying the list out at 1080 by 1920 makes it create row views; before
        // that, getChildAt(0) has no row to return.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();

        TextView title = list.getChildAt(0).findViewById(R.id.tv_title);
        // Only video 32 has a play session, so concert.mp4 is the first row.
        assertEquals("concert.mp4", title.getText().toString());

        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        // The tap starts VideoPlayerActivity by its class name.
        assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
    }

    /** The recent screen, with the video id (path) played. */
    private static RecentDetailActivity recentScreen(Application app, long id, String path) throws Exception {
        Robolectric.setupContentProvider(GalleryViewModelTest.TestMediaStore.class, MediaStore.AUTHORITY);
        addVideo(app, id, path);
        onWorker(() -> {
            ScreenSizes.getInstance(app).refresh();
            // The session is recorded at position 7000 for the given id.
            MediaPlayerController.getInstance(app).setPlaySession(MediaDatabase.getInstance(app).videoDao().getById(id), 7000L);
        });
        // A fixed 300 ms pause lets the play session land before the screen is built; options()
        // still waits for the id to appear in the adapter.
        Thread.sleep(300);
        return Robolectric.buildActivity(RecentDetailActivity.class).setup().get();
    }

    /** The options sheet of video id, opened by its row's more button. */
    private static View options(RecentDetailActivity activity, long id) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        RecentVideoAdapter adapter = (RecentVideoAdapter) list.getAdapter();
        // Waits until the adapter's list holds the video, since the screen loads its list after it
        // is built.
        waitFor(() -> adapter.getCurrentList().stream().anyMatch(video -> video.getId() == id));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        // Rows are searched in adapter order; getChildAt(row) then matches only while the list is
        // unscrolled and every row up to this one fits in the 1920-pixel height.
        int row = 0;
        while (adapter.getCurrentList().get(row).getId() != id) {
            row++;
        }

        list.getChildAt(row).findViewById(R.id.iv_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is looked up by the tag VideoOptionsDialog.Factory gives it.
        DialogFragment options = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(VideoOptionsDialog.Factory.getTag());
        assertNotNull(options);
        // Returns the sheet's view so callers can click its labelled entries.
        return options.requireView();
    }

    @Test
    public void moreButtonOpensTheVideoOptionsAndSharesTheVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RecentDetailActivity activity = recentScreen(app, 35, "/storage/emulated/0/Movies/party.mp4");
        View options = options(activity, 35);
        TextView title = options.findViewById(R.id.label_1);
        // label_1 shows the video's file name as its title.
        assertEquals("party.mp4", title.getText().toString());

        // label_3 is the share entry.
        options.findViewById(R.id.label_3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        Intent share = started.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared stream is the MediaStore content uri of video 35, not its file path.
        assertEquals("content://media/external/video/media/35", share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    /** The sheet's entries do what they do in the video list: cast, add to the queue, move, rename, delete. */
    @Test
    public void theOptionsEntriesActAsInTheVideoList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File trip = new File(app.getCacheDir(), "trip.mp4");
        // A real 1500-byte file, so the move has content to copy and the copy's length shows when
        // it is complete.
        Files.write(trip.toPath(), new byte[1500]);
        RecentDetailActivity activity = recentScreen(app, 37, trip.getPath());

        // label_2 opens device search for casting, started for a result.
        options(activity, 37).findViewById(R.id.label_2).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        assertEquals(SearchDeviceActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // Each entry is clicked on a newly opened sheet; label_5 adds the video to the queue.
        options(activity, 37).findViewById(R.id.label_5).performClick();
        List<VideoItem> queue = MediaPlayerController.getInstance(app).getPlaylist();
        // The video is appended at the end of the shared controller's playlist.
        assertEquals(37, queue.get(queue.size() - 1).getId());

        // An interstitial left loaded would show before the move.
        AdsHelper.getInstance(app).getInterstitials().clearAll();
        options(activity, 37).findViewById(R.id.label_7).performClick();
        // The move target is the public Movies directory, under the same file name.
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "trip.mp4");
        // A length of 1500 means the whole file was copied.
        waitFor(() -> copy.length() == 1500);
        // The "moving" note closes once the move is done.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(MessageDialog.Companion.getTAG()) == null);

        // label_10 opens the rename dialog, tagged "rename".
        options(activity, 37).findViewById(R.id.label_10).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("rename") != null);
        AlertDialog rename = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("rename")).requireDialog();
        ((EditText) ((ViewGroup) rename.findViewById(android.R.id.custom)).getChildAt(0)).setText("journey");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The new title is checked on the first row of the test MediaStore, the row this video is
        // expected to occupy.
        waitFor(() -> "journey".equals(GalleryViewModelTest.TestMediaStore.rows.get(0).getAsString(MediaStore.MediaColumns.TITLE)));

        // label_11 asks to delete the video.
        options(activity, 37).findViewById(R.id.label_11).performClick();
        waitFor(() -> shadowOf(activity).getLastIntentSenderRequest() != null);
        // Dispatching RESULT_OK under the request's code acts as the user's approval of the delete
        // request.
        activity.getActivityResultRegistry().dispatchResult(shadowOf(activity).getLastIntentSenderRequest().requestCode, Activity.RESULT_OK, null);
        RecentVideoAdapter adapter = (RecentVideoAdapter) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
        // The deleted video has to leave the adapter's list before the toast is checked.
        waitFor(() -> adapter.getCurrentList().stream().noneMatch(video -> video.getId() == 37));
        assertEquals(activity.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Inserts one video row into the MediaStore through the content resolver; the title is the
     * path's last segment, so "/storage/emulated/0/Movies/holiday.mp4" gives "holiday.mp4", and
     * DATE_MODIFIED is 100 plus the id, so id 32 gives 132 and higher ids count as newer. Size,
     * duration and dimensions are the same fixed values for every video.
     */
    public static void addVideo(Application app, long id, String path) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media._ID, id);
        values.put(MediaStore.Video.Media.DATA, path);
        values.put(MediaStore.Video.Media.TITLE, path.substring(path.lastIndexOf('/') + 1));
        values.put(MediaStore.Video.Media.SIZE, 1000L);
        values.put(MediaStore.Video.Media.DURATION, 5000L);
        values.put(MediaStore.Video.Media.DATE_MODIFIED, 100L + id);
        values.put(MediaStore.Video.Media.WIDTH, 1280);
        values.put(MediaStore.Video.Media.HEIGHT, 720);
        app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Runs the work on a new thread and blocks until it ends, so Room calls leave the main thread
     * yet finish before the caller's next step. An interrupt while waiting fails the test with an
     * AssertionError, while an exception thrown inside the work ends only the worker thread and
     * the caller returns normally.
     */
    public static void onWorker(Runnable work) {
        Thread worker = new Thread(work);
        worker.start();
        try {
            worker.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

}
