package dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.device.DeviceEntity;

import java.util.Collections;
import java.util.List;

public final class DeviceDao_Impl implements DeviceDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<DeviceEntity> __insertionAdapterOfDeviceEntity;

    public DeviceDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDeviceEntity = new EntityInsertionAdapter<DeviceEntity>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `device` (`id`,`deviceName`,`serialNumber`,`identifierString`,`connectDate`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, DeviceEntity value) {
                stmt.bindLong(1, value.getId());
                bindString(stmt, 2, value.getDeviceName());
                bindString(stmt, 3, value.getSerialNumber());
                bindString(stmt, 4, value.getIdentifierString());
                stmt.bindLong(5, value.getConnectDate());
            }
        };
    }

    private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public long insert(DeviceEntity device) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfDeviceEntity.insertAndReturnId(device);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
