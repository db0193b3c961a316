/*
 * Implements FolderDao on a RoomDatabase. insert goes through an insertion adapter built once,
 * inside a transaction. Both reads bind their argument to a pooled RoomSQLiteQuery and share
 * query, which turns the cursor's rows into FolderEntity objects. Every method first asserts that
 * it isn't running inside a suspending transaction.
 */
package com.fenvaro.video.mediadiscoverer.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenvaro.video.mediadiscoverer.data.entity.FolderEntity;

import java.util.ArrayList;
import java.util.List;

public final class FolderDao_Impl implements FolderDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<FolderEntity> __insertionAdapterOfFolderEntity;

    public FolderDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFolderEntity = new EntityInsertionAdapter<FolderEntity>(__db) {
            @Override
            protected String createQuery() {
                // nullif turns an id of 0 into NULL, so an entity with id 0 is inserted without an
                // explicit id; OR IGNORE leaves a conflicting row as it is.
                return "INSERT OR IGNORE INTO `folder` (`folder_id`,`date_modified`,`video_count`,`folder_name`,`folder_path`,`folder_cover`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, FolderEntity value) {
                // The parameter order must match the column list above: id, date and count, then
                // the three text columns.
                stmt.bindLong(1, value.getFolderId());
                stmt.bindLong(2, value.getDateModified());
                stmt.bindLong(3, value.getVideoCount());
                VideoRows.bindString(stmt, 4, value.getFolderName());
                VideoRows.bindString(stmt, 5, value.getFolderPath());
                VideoRows.bindString(stmt, 6, value.getFolderCover());
            }
        };
    }

    @Override
    public long insert(FolderEntity folder) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the new row id; when OR IGNORE skips the row, the id returned is -1.
            final long _result = __insertionAdapterOfFolderEntity.insertAndReturnId(folder);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // endTransaction in finally commits only if setTransactionSuccessful was reached, so a
            // failed insert is rolled back.
            __db.endTransaction();
        }
    }

    @Override
    public FolderEntity getByPath(String folderPath) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM folder WHERE folder_path = ?", 1);
        // A null path is bound as NULL; folder_path = NULL never matches, so the method then
        // returns null.
        if (folderPath == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, folderPath);
        }
        final List<FolderEntity> _rows = query(_statement);
        // Only the first matching row is returned; with no match the result is null.
        return _rows.isEmpty() ? null : _rows.get(0);
    }

    @Override
    public List<FolderEntity> getFolders(int limit) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM folder ORDER BY date_modified DESC LIMIT ?", 1);
        // SQLite treats a negative limit as no limit, so -1 returns every folder.
        _statement.bindLong(1, limit);
        return query(_statement);
    }

    private List<FolderEntity> query(RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up by name once, before the loop; a missing column throws.
            final int iId = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
            final int iDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
            final int iCount = CursorUtil.getColumnIndexOrThrow(_cursor, "video_count");
            final int iName = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
            final int iPath = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_path");
            final int iCover = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_cover");
            final List<FolderEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final FolderEntity _item = new FolderEntity();
                _item.setFolderId(_cursor.getLong(iId));
                _item.setDateModified(_cursor.getLong(iDate));
                _item.setVideoCount(_cursor.getInt(iCount));
                // Text columns keep SQL NULL as null rather than reading it as a string.
                _item.setFolderName(_cursor.isNull(iName) ? null : _cursor.getString(iName));
                _item.setFolderPath(_cursor.isNull(iPath) ? null : _cursor.getString(iPath));
                _item.setFolderCover(_cursor.isNull(iCover) ? null : _cursor.getString(iCover));
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled statement released even when reading throws.
            _cursor.close();
            _statement.release();
        }
    }
}
