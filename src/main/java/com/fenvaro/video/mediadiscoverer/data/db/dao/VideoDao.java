/*
 * Declares the queries on the video table that VideoDao_Impl carries out: lookups by folder, id
 * and title keyword; lists ordered newest first or by most recent watch; whole-row writes; and an
 * update of the metadata alone.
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

/** Rows of the video table. */
@Dao
public interface VideoDao {
    @Query("SELECT * FROM video WHERE folder_id = ?")
    List<VideoItem> getVideos(String folderId);

    @Query("SELECT * FROM video ORDER BY date_modified DESC")
    List<VideoItem> getAll();

    /**
     * Only rows with a last watch time above 0 are listed, the latest watch time first.
     */
    @Query("SELECT * FROM video WHERE video_last_watch_time > 0 ORDER BY video_last_watch_time DESC LIMIT ?")
    List<VideoItem> getRecent(int limit);

    /**
     * The keyword is wrapped in % on both sides, so it matches anywhere in the title; any % or _
     * inside the keyword acts as a wildcard.
     */
    @Query("SELECT * FROM video WHERE video_title LIKE '%' || ? || '%' ORDER BY date_modified DESC")
    List<VideoItem> search(String keyword);

    @Query("SELECT * FROM video WHERE video_id = ?")
    VideoItem getById(long id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(VideoItem item);

    @Update
    void update(VideoItem item);

    @Delete
    void delete(VideoItem item);

    @Delete
    void deleteAll(List<VideoItem> items);

    /**
     * Writes only the four metadata columns and leaves the rest of the row as it is.
     */
    @Query("UPDATE video SET video_duration = ?, video_width = ?, video_height = ?, video_thumbnail = ? WHERE video_id = ?")
    void updateMetadata(long id, long duration, int width, int height, String thumbnail);
}
