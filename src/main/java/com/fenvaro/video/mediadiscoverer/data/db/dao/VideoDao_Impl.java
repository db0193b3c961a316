/*
 * Implements VideoDao with Room's building blocks. Insert, update and delete use adapters built
 * once in the constructor, and the metadata update reuses one SharedSQLiteStatement. The reads
 * bind their argument to a pooled RoomSQLiteQuery and turn the cursor into VideoItem objects
 * through VideoRows. Reads run without a transaction; each write runs in its own, which is rolled
 * back unless setTransactionSuccessful is reached.
 */
package com.fenvaro.video.mediadiscoverer.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.media.model.VideoItem;

import java.util.List;

public final class VideoDao_Impl implements VideoDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<VideoItem> __insertionAdapterOfVideoItem;

    private final EntityDeletionOrUpdateAdapter<VideoItem> __deletionAdapterOfVideoItem;

    private final EntityDeletionOrUpdateAdapter<VideoItem> __updateAdapterOfVideoItem;

    /**
     * Compiled once and handed out by acquire; every use must release it again.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateMetadata;

    public VideoDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfVideoItem = new EntityInsertionAdapter<VideoItem>(__db) {
            @Override
            protected String createQuery() {
                // OR REPLACE removes a conflicting row before inserting the new one.
                return "INSERT OR REPLACE INTO `video` (" + VideoRows.COLUMNS + ") VALUES (" + VideoRows.VALUES + ")";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, VideoItem value) {
                VideoRows.bind(stmt, value);
            }
        };
        this.__deletionAdapterOfVideoItem = new EntityDeletionOrUpdateAdapter<VideoItem>(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `video` WHERE `video_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, VideoItem value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfVideoItem = new EntityDeletionOrUpdateAdapter<VideoItem>(__db) {
            @Override
            protected String createQuery() {
                return "UPDATE OR ABORT `video` SET " + VideoRows.SET + " WHERE `video_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, VideoItem value) {
                VideoRows.bind(stmt, value);
                // The id fills parameter 22, the WHERE placeholder, so the SET clause must take
                // exactly the 21 parameters that VideoRows.bind fills.
                stmt.bindLong(22, value.getId());
            }
        };
        this.__preparedStmtOfUpdateMetadata = new SharedSQLiteStatement(__db) {
            @Override
            protected String createQuery() {
                return "UPDATE video SET video_duration = ?, video_width = ?, video_height = ?, video_thumbnail = ? WHERE video_id = ?";
            }
        };
    }

    @Override
    public List<VideoItem> getVideos(String folderId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM video WHERE folder_id = ?", 1);
        // A null folder id is bound as NULL; folder_id = NULL never matches, so the result is then
        // empty.
        if (folderId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, folderId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            return VideoRows.readAll(_cursor);
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<VideoItem> getAll() {
        // The query takes no arguments, so it is acquired with 0 bind slots.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM video ORDER BY date_modified DESC", 0);
        return readList(_statement);
    }

    @Override
    public List<VideoItem> getRecent(int limit) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM video WHERE video_last_watch_time > 0 ORDER BY video_last_watch_time DESC LIMIT ?", 1);
        // SQLite treats a negative limit as no limit.
        _statement.bindLong(1, limit);
        return readList(_statement);
    }

    @Override
    public List<VideoItem> search(String keyword) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM video WHERE video_title LIKE '%' || ? || '%' ORDER BY date_modified DESC", 1);
        // A null keyword makes the LIKE pattern NULL, which matches no title. An empty keyword
        // gives %%, which matches every non-null title.
        if (keyword == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, keyword);
        }
        return readList(_statement);
    }

    /**
     * Shared by the list queries; it closes the cursor and releases the statement even when
     * reading fails.
     */
    private List<VideoItem> readList(RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            return VideoRows.readAll(_cursor);
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public VideoItem getById(long id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM video WHERE video_id = ?", 1);
        _statement.bindLong(1, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<VideoItem> _rows = VideoRows.readAll(_cursor);
            // With no row the result is null; otherwise it is the first row.
            return _rows.isEmpty() ? null : _rows.get(0);
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long insert(VideoItem item) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfVideoItem.insertAndReturnId(item);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(VideoItem item) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle returns the changed-row count, which is discarded, so an id missing from the
            // table is not reported.
            __updateAdapterOfVideoItem.handle(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(VideoItem item) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfVideoItem.handle(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll(List<VideoItem> items) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Each item is deleted by its id within one transaction, so a failure leaves every row
            // in place.
            __deletionAdapterOfVideoItem.handleMultiple(items);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateMetadata(long id, long duration, int width, int height, String thumbnail) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMetadata.acquire();
        // Bound before the transaction opens; width and height widen to long for bindLong.
        _stmt.bindLong(1, duration);
        _stmt.bindLong(2, width);
        _stmt.bindLong(3, height);
        VideoRows.bindString(_stmt, 4, thumbnail);
        // The id is the last placeholder, after the four SET values.
        _stmt.bindLong(5, id);
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            // Released in the outer finally, so the shared statement goes back even if the update
            // or the transaction throws.
            __preparedStmtOfUpdateMetadata.release(_stmt);
        }
    }
}
