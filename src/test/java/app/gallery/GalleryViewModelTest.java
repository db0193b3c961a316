/*
 * Runs the gallery view model against an in-memory ContentProvider registered under
 * MediaStore.AUTHORITY. It checks that videos are grouped into folders with the right counts and
 * that a saved sort order can be read back. The shared database is cleared first, the provider is
 * installed, and three videos are added. Then loadMedia and loadFolders run in that order, each
 * followed by a wait on the folder LiveData. Finally the sort order is saved and polled through
 * the suspend loadSortOrder, which is run blocking from Java.
 */
package app.gallery;

import static app.LooperWait.waitFor;
import static com.fenvaro.videolibrary.ui.recent.RecentDetailActivityTest.addVideo;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.ClipData;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.fenvaro.video.mediadiscoverer.data.entity.FolderEntity;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import com.fenvaro.video.mediadiscoverer.data.db.MediaDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The video library's list state: the MediaStore's videos are listed by folder, and the sort order is kept. */
@RunWith(RobolectricTestRunner.class)
public class GalleryViewModelTest {

    /** Stands in for the device's MediaStore: rows by id, renames, and the system delete request. */
    public static class TestMediaStore extends ContentProvider {
        /**
         * Static so the test and the provider instance see the same rows. query returns every row
         * whatever the uri, selection or sort order, and update edits the stored ContentValues in
         * place.
         */
        public static final List<ContentValues> rows = new ArrayList<>();
        public static final List<Uri> deleteRequests = new ArrayList<>();

        /**
         * Both lists are static and outlive any instance. Clearing them here gives each provider
         * installed by setupContentProvider an empty store.
         */
        @Override public boolean onCreate() {
            rows.clear();
            deleteRequests.clear();
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            return ContentUris.withAppendedId(uri, values.getAsLong(MediaStore.Video.Media._ID));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            for (ContentValues row : rows) {
                // Matches the id at the end of the uri: a uri ending in /21 edits the row whose
                // _ID is 21. Only the first match changes, and the count returned is 1 or 0.
                if (row.getAsLong(MediaStore.Video.Media._ID) == ContentUris.parseId(uri)) {
                    row.putAll(values);
                    return 1;
                }
            }
            return 0;
        }

        /** MediaStore.createDeleteRequest: the system's consent screen as a PendingIntent. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            ClipData uris = extras.getParcelable("clip_data");
            for (int i = 0; i < uris.getItemCount(); i++) {
                deleteRequests.add(uris.getItemAt(i).getUri());
            }
            Bundle result = new Bundle();
            // The reply holds, under "result", a PendingIntent that starts the REQUEST_DELETE
            // action. The method and arg parameters are never read.
            result.putParcelable("result", PendingIntent.getActivity(getContext(), 0,
                    new Intent("android.provider.action.REQUEST_DELETE"), PendingIntent.FLAG_IMMUTABLE));
            return result;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    }

    @Test
    public void listsTheMediaStoreVideosByFolderAndKeepsTheSortOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The database is one per process, and other tests' videos stay in it.
        Thread clear = new Thread(() -> MediaDatabase.getInstance(app).clearAllTables());
        clear.start();
        // Joining makes the clear finish before any video is added, so rows left by other tests
        // are not counted.
        clear.join();
        // setupContentProvider calls onCreate, which empties the static lists before the three
        // videos go in.
        Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
        // Two videos under Movies and one under DCIM, so the expected counts are 2 and 1.
        addVideo(app, 21, "/storage/emulated/0/Movies/a.mp4");
        addVideo(app, 22, "/storage/emulated/0/Movies/b.mp4");
        addVideo(app, 23, "/storage/emulated/0/DCIM/c.mp4");

        GalleryViewModel viewModel = (GalleryViewModel) new ViewModelFactory(app).create(GalleryViewModel.class);
        viewModel.loadMedia();
        waitFor(() -> viewModel.getFolderList().getValue() != null);
        // The first wait accepts any list, even an empty one, so loadMedia has finished before
        // loadFolders runs. The second wait needs a non-empty list, so it passes only once folders
        // exist.
        viewModel.loadFolders();
        waitFor(() -> !viewModel.getFolderList().getValue().isEmpty());

        List<Object> folders = viewModel.getFolderList().getValue();
        StringBuilder seen = new StringBuilder();
        // -1 stays if a folder never appears, which tells a missing folder apart from one with
        // zero videos.
        int movies = -1;
        int dcim = -1;
        for (Object folder : folders) {
            FolderEntity entity = (FolderEntity) folder;
            // Each folder is logged as path=count, e.g. "/storage/emulated/0/Movies=2 ". That
            // string is the assert message, so a failure shows every folder found.
            seen.append(entity.getFolderPath()).append('=').append(entity.getVideoCount()).append(' ');
            if ("/storage/emulated/0/Movies".equals(entity.getFolderPath())) {
                movies = entity.getVideoCount();
            } else if ("/storage/emulated/0/DCIM".equals(entity.getFolderPath())) {
                dcim = entity.getVideoCount();
            }
        }
        assertEquals(seen.toString(), 2, movies);
        assertEquals(seen.toString(), 1, dcim);

        viewModel.saveSortOrder("video_title", true, false, false);
        // The value read back joins the field and the flag with a dash: "video_title" saved with
        // true reads as "video_title-true". It is polled because the save may land after
        // saveSortOrder returns.
        waitFor(() -> "video_title-true".equals(sortOrder(viewModel)));
    }

    /**
     * Runs the suspend loadSortOrder to completion on this thread with runBlocking, passing in the
     * continuation that Kotlin adds as its last parameter. An interrupt while blocked fails the
     * test as an AssertionError.
     */
    private static String sortOrder(GalleryViewModel viewModel) {
        try {
            return (String) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> viewModel.loadSortOrder(false, false, continuation));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
