/*
 * Walks the cover-picking flow across three screens: the album list, an album's picture grid, and
 * a single picture's screen. A SQLite-backed ContentProvider is registered under the MediaStore
 * authority to answer the screens' image queries, and three pictures in two buckets are inserted
 * through the resolver. Each screen is built from the intent its predecessor started for a result.
 * Results are handed back with receiveResult, since Robolectric records results rather than
 * delivering them. The test checks the album order, the id list given to the picture screen, and
 * that the chosen path comes back through both screens.
 */
package com.fenvaro.musiclib.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import audioplayer.musicplayer.bassboost.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Choosing a cover from the device's pictures: the album list opens the album's pictures, a
 * picture opens the picture screen, and the path chosen there comes back as the cover path.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageShowActivityTest {

    /** The device's pictures: one table, queried as the screens ask. */
    public static class Pictures extends ContentProvider {
        /**
         * Created in onCreate and used by every query and insert.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // create(null) makes an in-memory database that lives only as long as this provider.
            db = SQLiteDatabase.create(null);
            // The column names match the MediaStore constants that addPicture fills, so the
            // screens' projections and sort orders resolve against this table.
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, date_added INTEGER,"
                    + " bucket_id TEXT, bucket_display_name TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // A single-item uri such as .../external/images/media/2 has four segments and ends in
            // an id. The selection is then replaced by that id, and any selection the caller
            // passed is dropped.
            if (uri.getPathSegments().size() > 3) {
                selection = "_id = " + Long.parseLong(uri.getLastPathSegment());
            }
            return db.query("images", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the collection uri with the new row id appended, so an insert yields the
            // same per-item form the query above accepts.
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("images", null, values)));
        }

        /**
         * Delete and update change nothing and report zero rows, and getType gives no type; the
         * flow here only inserts and queries.
         */
        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    private static void addPicture(long id, String path, String bucketId, String bucket) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media._ID, id);
        values.put(MediaStore.Images.Media.DATA, path);
        // DATE_ADDED is set to the id, so a larger id means a newer picture: picture 2 is the
        // newest in Camera and picture 3 the newest overall.
        values.put(MediaStore.Images.Media.DATE_ADDED, id);
        values.put(MediaStore.Images.Media.BUCKET_ID, bucketId);
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Polls up to 250 times, about 5 s of sleeps, until the adapter holds count items and row 0
     * has a view holder. On timeout it returns without failing and leaves the asserts after it to
     * fail.
     */
    private static void waitFor(RecyclerView list, int count) throws InterruptedException {
        for (int i = 0; i < 250 && (list.getAdapter().getItemCount() != count || list.findViewHolderForAdapterPosition(0) == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void pictureChosenInAnAlbumComesBackAsTheCover() throws Exception {
        // The provider must be registered before any insert, since addPicture goes through the
        // content resolver.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        addPicture(1, "/storage/emulated/0/DCIM/a.jpg", "11", "Camera");
        addPicture(2, "/storage/emulated/0/DCIM/b.jpg", "11", "Camera");
        addPicture(3, "/storage/emulated/0/Download/c.jpg", "22", "Download");

        // The albums, the newest picture's first: a tap on Camera opens its pictures.
        ActivityController<ImageFileActivity> albums = Robolectric.buildActivity(ImageFileActivity.class).setup();
        RecyclerView albumList = albums.get().findViewById(R.id.d2_image_file_list);
        // Two albums come from two bucket ids: 11, Camera, with pictures 1 and 2, and 22,
        // Download, with picture 3.
        waitFor(albumList, 2);
        assertEquals(2, albumList.getAdapter().getItemCount());
        // Download's newest date is 3 and Camera's is 2, so Camera sits at position 1.
        albumList.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The recorded request keeps the exact intent, which is needed later to route the result
        // back.
        ShadowActivity.IntentForResult open = shadowOf(albums.get()).getNextStartedActivityForResult();
        assertEquals(ImageShowActivity.class.getName(), open.intent.getComponent().getClassName());

        // The album's pictures, newest first; a tap opens the picture screen at that picture.
        ImageShowActivity show = Robolectric.buildActivity(ImageShowActivity.class, open.intent).setup().get();
        RecyclerView grid = show.findViewById(R.id.image_recyclerView);
        waitFor(grid, 2);
        assertEquals(2, grid.getAdapter().getItemCount());
        // In the newest-first grid, position 0 is picture 2 and position 1 is picture 1, a.jpg.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(show).getNextStartedActivityForResult().intent;
        assertEquals(ImageDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The picture screen gets the album's ids in grid order, 2 then 1.
        assertArrayEquals(new long[]{2, 1}, detail.getLongArrayExtra("imageList"));

        // "Use as cover" returns the shown picture's path, which goes back through both screens.
        ImageDetailActivity picture = Robolectric.buildActivity(ImageDetailActivity.class, detail).setup().get();
        // The path expected below is a.jpg, picture 1, so the picture screen must show the tapped
        // picture and not the first id in its list.
        picture.findViewById(R.id.d2_image_detail_use).performClick();
        assertTrue(picture.isFinishing());
        Intent chosen = shadowOf(picture).getResultIntent();
        assertEquals("/storage/emulated/0/DCIM/a.jpg", chosen.getStringExtra("key_cover_path"));
        // Delivers the picture screen's result to the grid screen as if that screen had returned;
        // the grid screen must then set RESULT_OK itself.
        shadowOf(show).receiveResult(detail, Activity.RESULT_OK, chosen);
        assertEquals(Activity.RESULT_OK, shadowOf(show).getResultCode());
        // The grid screen's own result intent is passed on to the album screen the same way,
        // closing the chain.
        shadowOf(albums.get()).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(show).getResultIntent());
        assertEquals("/storage/emulated/0/DCIM/a.jpg", shadowOf(albums.get()).getResultIntent().getStringExtra("key_cover_path"));
    }
}
