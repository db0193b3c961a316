/*
 * Shows ProgressDialogFragment on a bare AppCompatActivity whose GalleryViewModel comes from an
 * activity-scoped ViewModelProvider, the instance the dialog is expected to observe. A progress
 * value set from a worker thread must reach the bar and the percent text once the main looper
 * idles. Setting completed and then success must call the callback once with the ok string id and
 * remove the dialog from the fragment manager.
 */
package progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.gallery.GalleryViewModel;
import app.gallery.ViewModelFactory;
import audioplayer.musicplayer.bassboost.R;
import dialogs.FileOperationCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The file-operation progress dialog follows the video lists' GalleryViewModel: the percent a
 * worker thread reports is shown, and a successful end reports ok and closes the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgressDialogFragmentTest {

    @Test
    public void showsProgressAndReportsTheEnd() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GalleryViewModel viewModel = new ViewModelProvider(activity, new ViewModelFactory(activity.getApplication()))
                .get(GalleryViewModel.class);
        // Clears completed before the dialog starts observing, so only the later true can end it.
        viewModel.setCompleted(false);
        List<Object> results = new ArrayList<>();
        ProgressDialogFragment dialog = ProgressDialogFragment.Companion.newInstance("Moving")
                .addCallback(new FileOperationCallback<Object>() {
                    @Override
                    public void onResult(Object result) {
                        results.add(result);
                    }
                });
        dialog.show(activity.getSupportFragmentManager(), ProgressDialogFragment.Companion.getTAG());
        // The show transaction commits asynchronously; idling lets it run so requireView returns
        // the dialog's view.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Moving", ((TextView) dialog.requireView().findViewById(R.id.progress_title)).getText().toString());

        // The copy reports its percent from its own thread.
        Thread worker = new Thread(() -> viewModel.setProgress(40));
        worker.start();
        // join ensures the value was set before the looper is idled, so whatever it posted to the
        // main thread is delivered by that idle.
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(40, ((ProgressBar) dialog.requireView().findViewById(R.id.progress_bar)).getProgress());
        assertEquals("40%", ((TextView) dialog.requireView().findViewById(R.id.progress_percent)).getText().toString());

        // Completed is set before success; the callback must fire exactly once for the pair, with
        // android.R.string.ok as its result.
        viewModel.setCompleted(true);
        viewModel.setSuccess(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        assertEquals(android.R.string.ok, results.get(0));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(ProgressDialogFragment.Companion.getTAG()));
    }
}
