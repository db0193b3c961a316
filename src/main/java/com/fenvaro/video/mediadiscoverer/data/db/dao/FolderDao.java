/*
 * Declares the folder queries that FolderDao_Impl implements: an insert that leaves any existing
 * row in place, a lookup by path, and a list of folders, newest first.
 */
package com.fenvaro.video.mediadiscoverer.data.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.fenvaro.video.mediadiscoverer.data.entity.FolderEntity;

import java.util.List;

/** The folder table; its counts and covers are kept by the triggers MediaDatabase installs. */
@Dao
public interface FolderDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insert(FolderEntity folder);

    @Query("SELECT * FROM folder WHERE folder_path = ?")
    FolderEntity getByPath(String folderPath);

    @Query("SELECT * FROM folder ORDER BY date_modified DESC LIMIT ?")
    List<FolderEntity> getFolders(int limit);
}
