/*
 * Both tests install a test MediaStore provider and add videos through helpers from other tests.
 * They start SearchActivity, type into its search field, and read the RecyclerView that the
 * activity puts in its list container. The first test checks that only the matching video is
 * listed. The second lays the list out, opens the found row's options dialog and picks an option.
 * It then checks that the next started activity carries a wrapped intent whose stream is that
 * video's content URI.
 */
package com.fenvaro.videolibrary.ui.search;

import static app.LooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.GalleryViewModelTest;
import app.media.model.VideoItem;
import app.video.options.VideoOptionsDialog;
import audioplayer.musicplayer.bassboost.R;
import com.fenvaro.videolibrary.ui.recent.RecentDetailActivityTest;

import java.util.List;

import media.ScreenSizes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Video search lists the videos whose title holds the typed text; a found video's options act on it. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void typedTextFindsTheMatchingVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registering the test provider under MediaStore.AUTHORITY sends the activity's media
        // queries to it rather than to a real store.
        Robolectric.setupContentProvider(GalleryViewModelTest.TestMediaStore.class, MediaStore.AUTHORITY);
        RecentDetailActivityTest.addVideo(app, 41, "/storage/emulated/0/Movies/holiday.mp4");
        RecentDetailActivityTest.addVideo(app, 42, "/storage/emulated/0/DCIM/birthday.mp4");
        RecentDetailActivityTest.onWorker(() -> ScreenSizes.getInstance(app).refresh());

        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText edit = activity.findViewById(R.id.area4_search_edit);
        // "birth" occurs in birthday.mp4 but not in holiday.mp4, so exactly one row is expected.
        edit.setText("birth");
        FrameLayout container = activity.findViewById(R.id.area4_list_container);
        // The list has no id of its own, so it is reached as the container's first child.
        RecyclerView list = (RecyclerView) container.getChildAt(0);
        assertNotNull(list);
        @SuppressWarnings("unchecked")
        ListAdapter<VideoItem, ?> adapter = (ListAdapter<VideoItem, ?>) list.getAdapter();
        // The count is awaited rather than read at once, because the filtered list reaches the
        // adapter after setText returns.
        waitFor(() -> adapter.getItemCount() == 1);
        List<VideoItem> found = adapter.getCurrentList();
        assertEquals("birthday.mp4", found.get(0).getTitle());
    }

    @Test
    public void moreButtonOpensTheOptionsOfTheFoundVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(GalleryViewModelTest.TestMediaStore.class, MediaStore.AUTHORITY);
        RecentDetailActivityTest.addVideo(app, 43, "/storage/emulated/0/Movies/concert.mp4");
        RecentDetailActivityTest.onWorker(() -> ScreenSizes.getInstance(app).refresh());

        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.area4_search_edit)).setText("concert");
        RecyclerView list = (RecyclerView) ((FrameLayout) activity.findViewById(R.id.area4_list_container)).getChildAt(0);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Measuring and laying out the list makes it create its row views; without this,
        // getChildAt(0) would have no row whose more button could be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.iv_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment options = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(VideoOptionsDialog.Factory.getTag());
        assertNotNull(options);

        // Clicking this option of the dialog starts an activity whose EXTRA_INTENT holds the share
        // intent read below. The stream ends in 43, the id given to concert.mp4.
        options.requireView().findViewById(R.id.label_3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://media/external/video/media/43", share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }
}
