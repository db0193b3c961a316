package com.fenvaro.video.mediadiscoverer.data.db.dao;

import androidx.room.RoomDatabase;

public final class FolderDao_Impl implements FolderDao {
    private final RoomDatabase __db;

    public FolderDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }
}
