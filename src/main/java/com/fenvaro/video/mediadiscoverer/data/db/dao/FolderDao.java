package com.fenvaro.video.mediadiscoverer.data.db.dao;

import androidx.room.Dao;

/** The folder table; its counts and covers are kept by the triggers MediaDatabase installs. */
@Dao
public interface FolderDao {
}
