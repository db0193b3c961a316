/*
 * Holds the database for PrivateVideoDao, which declares no queries, so nothing else is
 * implemented.
 */
package com.fenvaro.video.mediadiscoverer.data.db.dao;

import androidx.room.RoomDatabase;

public final class PrivateVideoDao_Impl implements PrivateVideoDao {
    private final RoomDatabase __db;

    public PrivateVideoDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }
}
