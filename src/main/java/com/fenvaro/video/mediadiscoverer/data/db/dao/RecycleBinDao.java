/*
 * Declares the recycle_bin operations on VideoItem rows that RecycleBinDao_Impl carries out:
 * lookup and delete by video_id, an insert that replaces a conflicting row, a whole-row update and
 * a batch delete.
 */
package com.fenvaro.video.mediadiscoverer.data.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import app.media.model.VideoItem;

import java.util.List;

/** Rows of the recycle_bin table: videos moved to the trash. */
@Dao
public interface RecycleBinDao {
    @Query("SELECT * FROM recycle_bin WHERE video_id = ?")
    VideoItem findById(long id);

    /**
     * REPLACE deletes a row with a conflicting key before inserting, so moving the same video to
     * the bin twice leaves one row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(VideoItem item);

    @Update
    void update(VideoItem item);

    @Delete
    void deleteAll(List<VideoItem> items);

    @Query("DELETE FROM recycle_bin WHERE video_id = ?")
    void deleteById(long id);

    /**
     * Renames a trashed video: UPDATE recycle_bin SET video_title = title, video_path = path (displayName
     * is the file name of path, which has no column of its own).
     */
    void updateDisplayNameAndPath(long id, String title, String displayName, String path);
}
