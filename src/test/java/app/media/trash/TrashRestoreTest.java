/*
 * Puts video 51 into the GalleryViewModelTest media store provider, then on a worker thread moves
 * it to the trash with ResetTrashItemsSuspend and brings it back with RestoreEntriesCoroutine,
 * both run through runBlocking. After the restore, the recycle-bin row must be gone and the video
 * row back with its file name as title. The id must also be recorded in the DataStore string set
 * "private_restore_list". Any throwable on the worker, assertion errors included, is kept in an
 * AtomicReference and rethrown on the test thread after join, because JUnit only sees failures
 * thrown there.
 */
package app.media.trash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import app.gallery.GalleryViewModelTest;
import app.media.model.VideoItem;

import com.fenvaro.video.mediadiscoverer.data.db.MediaDatabase;
import com.fenvaro.videolibrary.ui.recent.RecentDetailActivityTest;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;

import media.ScreenSizes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A video of the device's MediaStore is moved to the recycle bin, then restored from its MediaStore uri. */
@RunWith(RobolectricTestRunner.class)
public class TrashRestoreTest {

    @Test
    public void videoMovedToTheTrashIsRestored() throws Throwable {
        Application app = RuntimeEnvironment.getApplication();
        // The provider is registered under MediaStore's authority before the video is added, so
        // addVideo and the repository both reach it.
        Robolectric.setupContentProvider(GalleryViewModelTest.TestMediaStore.class, MediaStore.AUTHORITY);
        RecentDetailActivityTest.addVideo(app, 51, "/storage/emulated/0/Movies/trip.mp4");
        AtomicReference<Throwable> failure = new AtomicReference<>();
        // Room refuses queries on the main thread, which is the test thread under Robolectric.
        Thread worker = new Thread(() -> {
            try {
                ScreenSizes.getInstance(app).refresh();
                VideoRepository repo = RepositoryConstructor.INSTANCE.invoke(app);
                MediaDatabase db = repo.getDatabase();
                // The row added to the MediaStore must already be in the Room database here, or
                // the rest of the test has nothing to trash.
                VideoItem video = db.videoDao().getById(51);
                assertNotNull(video);

                List<VideoItem> toTrash = new ArrayList<>();
                toTrash.add(video);
                // The suspend classes are invoked directly with the scope and continuation
                // runBlocking supplies. runBlocking holds this worker until each one completes, so
                // the checks that follow see its result.
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (scope, continuation) -> new ResetTrashItemsSuspend(toTrash, "/storage/emulated/0/.trash", repo).invokeSuspend(scope, continuation));
                VideoItem trashed = db.recycleBinDao().findById(51);
                assertNotNull(trashed);
                // The original location may be kept in originalPath or, when that is null, still
                // in path. Either way it must be the Movies file.
                assertEquals("/storage/emulated/0/Movies/trip.mp4", trashed.getOriginalPath() == null ? trashed.getPath() : trashed.getOriginalPath());

                // For id 51 this is the external video content URI with "/51" appended.
                String uri = android.content.ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 51).toString();
                HashSet<String> restored = new HashSet<>();
                // The restore starts with an empty result set and an entry whose key and value are
                // both the id as a string, along with the repository and the MediaStore uri built
                // above.
                RestoreEntriesCoroutine restore = new RestoreEntriesCoroutine(restored,
                        new AbstractMap.SimpleEntry<Object, String>("51", "51"), repo, Uri.parse(uri), null);
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (scope, continuation) -> restore.runSuspend(continuation));

                assertNull(db.recycleBinDao().findById(51));
                assertEquals("trip.mp4", db.videoDao().getById(51).getTitle());
                // FlowKt.first suspends until the DataStore emits, and the first value is the
                // state currently stored. runBlocking waits for it and returns it as an Object,
                // hence the cast.
                Preferences prefs = (Preferences) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (scope, continuation) -> FlowKt.first(DataStoreProvider.dataStore(app).getData(), continuation));
                @SuppressWarnings("unchecked")
                Set<String> list = (Set<String>) prefs.get(PreferencesKeys.stringSetKey("private_restore_list"));
                assertNotNull(list);
                assertEquals(true, list.contains("51"));
            } catch (Throwable t) {
                failure.set(t);
            }
        });
        worker.start();
        // join makes the worker's write to failure visible here, so a failure is never missed by
        // reading it too early.
        worker.join();
        if (failure.get() != null) {
            throw failure.get();
        }
    }
}
