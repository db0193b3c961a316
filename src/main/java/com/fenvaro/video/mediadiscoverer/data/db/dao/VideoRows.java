/*
 * Maps VideoItem to and from rows of the three tables that share the 21 video columns. The
 * COLUMNS, VALUES and SET fragments are pasted into insert and update statements, and bind fills
 * their first 21 placeholders from one item. readAll turns a query cursor back into items. The
 * three strings and bind must keep one column order, because a placeholder is matched to its
 * column only by position. Reading goes by column name instead, so a query may return the columns
 * in any order.
 */
package com.fenvaro.video.mediadiscoverer.data.db.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.media.model.VideoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Column binding shared by the video, private and recycle_bin tables, which have the same columns
 * (see MediaDatabase_Impl.createAllTables).
 */
final class VideoRows {
    static final String COLUMNS = "`video_id`,`folder_id`,`video_size`,`date_modified`,`video_duration`,`video_last_watch_time`,`video_last_watch_progress`,`video_width`,`video_height`,`audio_track`,`video_audio_track_index`,`thumbnail_error_count`,`video_play_count`,`video_title`,`video_ext`,`video_thumbnail`,`video_path`,`folder_path`,`video_private_path`,`video_is_private`,`recycle_bin_path`";
    /**
     * The first placeholder is wrapped in nullif, so an item whose id is 0 writes NULL into
     * video_id rather than 0; the other 20 are plain and line up with COLUMNS.
     */
    static final String VALUES = "nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?";
    /**
     * Has no WHERE of its own; a condition added after it must number its parameters from 22,
     * since bind takes 1 to 21.
     */
    static final String SET = "`video_id` = ?,`folder_id` = ?,`video_size` = ?,`date_modified` = ?,`video_duration` = ?,`video_last_watch_time` = ?,`video_last_watch_progress` = ?,`video_width` = ?,`video_height` = ?,`audio_track` = ?,`video_audio_track_index` = ?,`thumbnail_error_count` = ?,`video_play_count` = ?,`video_title` = ?,`video_ext` = ?,`video_thumbnail` = ?,`video_path` = ?,`folder_path` = ?,`video_private_path` = ?,`video_is_private` = ?,`recycle_bin_path` = ?";

    /**
     * Only static members; the class is never instantiated.
     */
    private VideoRows() {
    }

    /** Binds the 21 columns in COLUMNS order at 1..21. */
    static void bind(SupportSQLiteStatement stmt, VideoItem item) {
        // Every number field is bound as a long, int getters included, in the order of COLUMNS:
        // for example the id at 1 and recycle_bin_path last at 21.
        stmt.bindLong(1, item.getId());
        stmt.bindLong(2, item.getFolderId());
        stmt.bindLong(3, item.getSize());
        stmt.bindLong(4, item.getDateModified());
        stmt.bindLong(5, item.getDuration());
        stmt.bindLong(6, item.getLastWatchTime());
        stmt.bindLong(7, item.getLastWatchProgress());
        stmt.bindLong(8, item.getWidth());
        stmt.bindLong(9, item.getHeight());
        stmt.bindLong(10, item.getAudioTrack());
        stmt.bindLong(11, item.getAudioTrackIndex());
        stmt.bindLong(12, item.getThumbnailErrorCount());
        stmt.bindLong(13, item.getPlayCount());
        bindString(stmt, 14, item.getTitle());
        bindString(stmt, 15, item.getExt());
        bindString(stmt, 16, item.getThumbnail());
        bindString(stmt, 17, item.getPath());
        bindString(stmt, 18, item.getFolderPath());
        bindString(stmt, 19, item.getPrivatePath());
        // The flag is stored as 1 or 0; readAll reads any non-zero value back as true.
        stmt.bindLong(20, item.isPrivate() ? 1 : 0);
        bindString(stmt, 21, item.getRecycleBinPath());
    }

    /**
     * Binds NULL for a null string and the text otherwise; readAll turns NULL back into null
     * through its isNull checks.
     */
    static void bindString(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    /**
     * Reads every row from the cursor's current position to its end into new VideoItems. Each of
     * the 21 columns is looked up by name once before the loop, and if one is missing
     * getColumnIndexOrThrow throws before any row is read. The cursor is left open for the caller.
     */
    static List<VideoItem> readAll(Cursor c) {
        final int iId = CursorUtil.getColumnIndexOrThrow(c, "video_id");
        final int iFolderId = CursorUtil.getColumnIndexOrThrow(c, "folder_id");
        final int iSize = CursorUtil.getColumnIndexOrThrow(c, "video_size");
        final int iDate = CursorUtil.getColumnIndexOrThrow(c, "date_modified");
        final int iDuration = CursorUtil.getColumnIndexOrThrow(c, "video_duration");
        final int iWatchTime = CursorUtil.getColumnIndexOrThrow(c, "video_last_watch_time");
        final int iWatchProgress = CursorUtil.getColumnIndexOrThrow(c, "video_last_watch_progress");
        final int iWidth = CursorUtil.getColumnIndexOrThrow(c, "video_width");
        final int iHeight = CursorUtil.getColumnIndexOrThrow(c, "video_height");
        final int iAudioTrack = CursorUtil.getColumnIndexOrThrow(c, "audio_track");
        final int iAudioIndex = CursorUtil.getColumnIndexOrThrow(c, "video_audio_track_index");
        final int iThumbErrors = CursorUtil.getColumnIndexOrThrow(c, "thumbnail_error_count");
        final int iPlayCount = CursorUtil.getColumnIndexOrThrow(c, "video_play_count");
        final int iTitle = CursorUtil.getColumnIndexOrThrow(c, "video_title");
        final int iExt = CursorUtil.getColumnIndexOrThrow(c, "video_ext");
        final int iThumbnail = CursorUtil.getColumnIndexOrThrow(c, "video_thumbnail");
        final int iPath = CursorUtil.getColumnIndexOrThrow(c, "video_path");
        final int iFolderPath = CursorUtil.getColumnIndexOrThrow(c, "folder_path");
        final int iPrivatePath = CursorUtil.getColumnIndexOrThrow(c, "video_private_path");
        final int iIsPrivate = CursorUtil.getColumnIndexOrThrow(c, "video_is_private");
        final int iRecycleBinPath = CursorUtil.getColumnIndexOrThrow(c, "recycle_bin_path");
        // Sized by the cursor's row count, which is the final size when the cursor starts before
        // its first row.
        final List<VideoItem> result = new ArrayList<>(c.getCount());
        while (c.moveToNext()) {
            final VideoItem item = new VideoItem();
            item.setId(c.getLong(iId));
            item.setFolderId(c.getLong(iFolderId));
            item.setSize(c.getLong(iSize));
            item.setDateModified(c.getLong(iDate));
            item.setDuration(c.getLong(iDuration));
            item.setLastWatchTime(c.getLong(iWatchTime));
            item.setLastWatchProgress(c.getLong(iWatchProgress));
            item.setWidth(c.getInt(iWidth));
            item.setHeight(c.getInt(iHeight));
            item.setAudioTrack(c.getInt(iAudioTrack));
            item.setAudioTrackIndex(c.getInt(iAudioIndex));
            item.setThumbnailErrorCount(c.getInt(iThumbErrors));
            item.setPlayCount(c.getInt(iPlayCount));
            // Text columns keep NULL as null instead of reading it as a string.
            item.setTitle(c.isNull(iTitle) ? null : c.getString(iTitle));
            item.setExt(c.isNull(iExt) ? null : c.getString(iExt));
            item.setThumbnail(c.isNull(iThumbnail) ? null : c.getString(iThumbnail));
            item.setPath(c.isNull(iPath) ? null : c.getString(iPath));
            item.setFolderPath(c.isNull(iFolderPath) ? null : c.getString(iFolderPath));
            item.setPrivatePath(c.isNull(iPrivatePath) ? null : c.getString(iPrivatePath));
            item.setPrivate(c.getInt(iIsPrivate) != 0);
            item.setRecycleBinPath(c.isNull(iRecycleBinPath) ? null : c.getString(iRecycleBinPath));
            result.add(item);
        }
        return result;
    }
}
