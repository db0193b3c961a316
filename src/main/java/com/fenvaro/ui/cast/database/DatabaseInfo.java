/*
 * Room database stored in cast_device.db and shared process-wide. getInstance checks the volatile
 * field a second time under the class lock, so only one instance is built, always from the
 * application context. deviceDao gives access to the stored devices.
 */
package com.fenvaro.ui.cast.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import dao.DeviceDao;

/**
 * Room database of the cast devices connected before (one `device` table, schema version 1).
 */
public abstract class DatabaseInfo extends RoomDatabase {

    private static volatile DatabaseInfo instance;

    public abstract DeviceDao deviceDao();

    public static DatabaseInfo getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseInfo.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), DatabaseInfo.class, "cast_device.db").build();
                }
            }
        }
        return instance;
    }
}
