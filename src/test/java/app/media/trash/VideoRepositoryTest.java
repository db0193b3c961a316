/*
 * Exercises the Room MediaDatabase behind VideoRepository on a worker thread. A folder row is
 * inserted with raw SQL and a video with folder id 7 through the DAO. The test then checks that
 * the folder's video_count went from 0 to 1, that getVideos("7") lists the video, and that
 * ResetTrashItemsSuspend puts it in the recycle bin with the trash directory as its folder path.
 * Failures on the worker are captured and rethrown after join so JUnit reports them.
 */
package app.media.trash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import app.media.model.VideoItem;

import com.fenvaro.video.mediadiscoverer.data.db.MediaDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The co_media database under the repository: a video row joins its folder, then moves to the recycle bin. */
@RunWith(RobolectricTestRunner.class)
public class VideoRepositoryTest {

    @Test
    public void videoIsCountedInItsFolderListedAndMovedToTheRecycleBin() throws Throwable {
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<Throwable> failure = new AtomicReference<>();
        // Room refuses queries on the main thread, which is the test thread under Robolectric.
        Thread worker = new Thread(() -> {
            try {
                VideoRepository repo = RepositoryConstructor.INSTANCE.invoke(app);
                MediaDatabase db = repo.getDatabase();
                SupportSQLiteDatabase sql = db.getOpenHelper().getWritableDatabase();
                // The folder is inserted with video_count 0. The later check for 1 therefore shows
                // the count changes when a video is inserted, not because of this statement.
                sql.execSQL("INSERT INTO folder (folder_id, date_modified, video_count, folder_name, folder_path) VALUES (?, ?, ?, ?, ?)",
                        new Object[]{7, 0, 0, "Movies", "/sdcard/Movies"});

                VideoItem video = new VideoItem();
                video.setFolderId(7);
                video.setTitle("holiday");
                video.setPath("/sdcard/Movies/holiday.mp4");
                video.setFolderPath("/sdcard/Movies");
                video.setUri("content://media/external/video/media/1");
                // The row id returned by insert is written back onto the item, because the
                // recycle-bin lookup at the end uses it.
                video.setId(db.videoDao().insert(video));

                // try-with-resources closes the cursor even when an assertion inside fails.
                try (Cursor c = sql.query("SELECT video_count FROM folder WHERE folder_id = ?", new Object[]{7})) {
                    assertTrue(c.moveToFirst());
                    assertEquals(1, c.getInt(0));
                }
                List<VideoItem> listed = db.videoDao().getVideos("7");
                assertEquals(1, listed.size());
                assertEquals("holiday", listed.get(0).getTitle());

                // The list read from the DAO is copied, so the item trashed is the database's own
                // row, carrying its id and paths.
                List<VideoItem> toTrash = new ArrayList<>(listed);
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (scope, continuation) -> new ResetTrashItemsSuspend(toTrash, "/sdcard/.trash", repo).invokeSuspend(scope, continuation));

                VideoItem trashed = db.recycleBinDao().findById(video.getId());
                assertNotNull(trashed);
                assertEquals("holiday", trashed.getTitle());
                // The trashed row keeps its title but takes the directory given to
                // ResetTrashItemsSuspend as its folder path, "/sdcard/Movies" becoming
                // "/sdcard/.trash".
                assertEquals("/sdcard/.trash", trashed.getFolderPath());
            } catch (Throwable t) {
                failure.set(t);
            }
        });
        worker.start();
        worker.join();
        if (failure.get() != null) {
            throw failure.get();
        }
    }
}
