/*
 * Implements RecycleBinDao with Room's adapters. Insert, update and delete use adapters built once
 * in the constructor, while the two by-id writes go through executeUpdate. Column lists and
 * binding come from VideoRows, which VideoDao_Impl also uses. Every write runs in its own
 * transaction, which is rolled back unless it reaches setTransactionSuccessful.
 */
package com.fenvaro.video.mediadiscoverer.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.media.model.VideoItem;

import java.util.List;

public final class RecycleBinDao_Impl implements RecycleBinDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<VideoItem> __insertionAdapterOfVideoItem;

    private final EntityDeletionOrUpdateAdapter<VideoItem> __deletionAdapterOfVideoItem;

    private final EntityDeletionOrUpdateAdapter<VideoItem> __updateAdapterOfVideoItem;

    public RecycleBinDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfVideoItem = new EntityInsertionAdapter<VideoItem>(__db) {
            @Override
            protected String createQuery() {
                // Uses the same VideoRows column list, placeholders and binding as VideoDao_Impl's
                // insert into the video table.
                return "INSERT OR REPLACE INTO `recycle_bin` (" + VideoRows.COLUMNS + ") VALUES (" + VideoRows.VALUES + ")";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, VideoItem value) {
                VideoRows.bind(stmt, value);
            }
        };
        this.__deletionAdapterOfVideoItem = new EntityDeletionOrUpdateAdapter<VideoItem>(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `recycle_bin` WHERE `video_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, VideoItem value) {
                // Only the id is bound, so rows are deleted by matching video_id alone.
                stmt.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfVideoItem = new EntityDeletionOrUpdateAdapter<VideoItem>(__db) {
            @Override
            protected String createQuery() {
                return "UPDATE OR ABORT `recycle_bin` SET " + VideoRows.SET + " WHERE `video_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, VideoItem value) {
                VideoRows.bind(stmt, value);
                // The id is parameter 22, the WHERE placeholder, so VideoRows.SET and
                // VideoRows.bind must fill exactly parameters 1 to 21.
                stmt.bindLong(22, value.getId());
            }
        };
    }

    @Override
    public VideoItem findById(long id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM recycle_bin WHERE video_id = ?", 1);
        _statement.bindLong(1, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<VideoItem> _rows = VideoRows.readAll(_cursor);
            // Only the first row is returned; no row gives null.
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
            // The count of changed rows is discarded, so updating an id that isn't in the bin does
            // nothing and reports nothing.
            __updateAdapterOfVideoItem.handle(item);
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
            // The whole list is deleted in one transaction; a failure rolls back the entire batch.
            __deletionAdapterOfVideoItem.handleMultiple(items);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteById(long id) {
        executeUpdate("DELETE FROM recycle_bin WHERE video_id = ?", id);
    }

    @Override
    public void updateDisplayNameAndPath(long id, String title, String displayName, String path) {
        // Binds title, path and id in that order; displayName is not written.
        executeUpdate("UPDATE recycle_bin SET video_title = ?, video_path = ? WHERE video_id = ?", title, path, id);
    }

    private void executeUpdate(String sql, Object... args) {
        __db.assertNotSuspendingTransaction();
        // The statement is compiled again on each call rather than shared.
        final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
        for (int i = 0; i < args.length; i++) {
            // null binds NULL and Long binds as an integer; any other type, Integer included,
            // binds its toString() text.
            if (args[i] == null) {
                _stmt.bindNull(i + 1);
            } else if (args[i] instanceof Long) {
                _stmt.bindLong(i + 1, (Long) args[i]);
            } else {
                _stmt.bindString(i + 1, args[i].toString());
            }
        }
        __db.beginTransaction();
        try {
            // The changed-row count is dropped, so an unknown id is not reported.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
