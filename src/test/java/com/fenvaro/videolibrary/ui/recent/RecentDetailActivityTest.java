package com.fenvaro.videolibrary.ui.recent;

import static app.LooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.gallery.GalleryViewModelTest;
import app.media.model.VideoItem;
import app.video.options.VideoOptionsDialog;
import audioplayer.musicplayer.bassboost.R;
import com.fenvaro.video.mediadiscoverer.data.db.MediaDatabase;
import com.fenvaro.videoplayer.VideoPlayerActivity;

import media.ScreenSizes;
import player.MediaPlayerController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The recent-videos screen lists the played videos of the device's MediaStore, and a tap plays one. */
@RunWith(RobolectricTestRunner.class)
public class RecentDetailActivityTest {

    @Test
    public void listsThePlayedVideoAndPlaysItOnTap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(GalleryViewModelTest.TestMediaStore.class, MediaStore.AUTHORITY);
        addVideo(app, 31, "/storage/emulated/0/Movies/holiday.mp4");
        addVideo(app, 32, "/storage/emulated/0/Movies/concert.mp4");
        // Room refuses queries on the main thread, which is the test thread under Robolectric.
        onWorker(() -> {
            ScreenSizes.getInstance(app).refresh();
            VideoItem played = MediaDatabase.getInstance(app).videoDao().getById(32);
            MediaPlayerController.getInstance(app).setPlaySession(played, 9000L);
        });
        waitFor(() -> {
            long[] time = new long[1];
            onWorker(() -> time[0] = MediaDatabase.getInstance(app).videoDao().getById(32).getLastWatchTime());
            return time[0] == 9000L;
        });

        RecentDetailActivity activity = Robolectric.buildActivity(RecentDetailActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertNotNull(list);
        // The most recently played video comes first.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();

        TextView title = list.getChildAt(0).findViewById(R.id.tv_title);
        assertEquals("concert.mp4", title.getText().toString());

        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void moreButtonOpensTheVideoOptionsAndSharesTheVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(GalleryViewModelTest.TestMediaStore.class, MediaStore.AUTHORITY);
        addVideo(app, 35, "/storage/emulated/0/Movies/party.mp4");
        onWorker(() -> {
            ScreenSizes.getInstance(app).refresh();
            MediaPlayerController.getInstance(app).setPlaySession(MediaDatabase.getInstance(app).videoDao().getById(35), 7000L);
        });
        Thread.sleep(300);

        RecentDetailActivity activity = Robolectric.buildActivity(RecentDetailActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        RecentVideoAdapter adapter = (RecentVideoAdapter) list.getAdapter();
        waitFor(() -> adapter.getItemCount() >= 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        int row = 0;
        while (adapter.getCurrentList().get(row).getId() != 35) {
            row++;
        }

        list.getChildAt(row).findViewById(R.id.iv_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment options = (androidx.fragment.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag(VideoOptionsDialog.Factory.getTag());
        assertNotNull(options);
        TextView title = options.requireView().findViewById(R.id.label_1);
        assertEquals("party.mp4", title.getText().toString());

        options.requireView().findViewById(R.id.label_3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        Intent share = started.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://media/external/video/media/35", share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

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
