/*
 * Sets up a Room database holding one `device` table at schema version 1, with a unique index on
 * identifierString. createOpenHelper wires a RoomOpenHelper delegate that creates, drops and
 * validates that table and forwards lifecycle events to registered callbacks. clearAllTables
 * empties the table, and deviceDao lazily builds a single DeviceDao_Impl bound to this database.
 * The invalidation tracker watches the same table so observers learn of writes.
 */
package com.fenvaro.ui.cast.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DatabaseInfo_Impl extends DatabaseInfo {
  /**
   * Volatile so the double-checked creation in deviceDao publishes a fully built instance to other
   * threads.
   */
  private volatile dao.DeviceDao _deviceDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The version given to Delegate must match the schema that createAllTables builds and
    // onValidateSchema checks; RoomOpenHelper compares the hashes passed at the end with the one
    // stored in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // creates the tables of schema version 1
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `device` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deviceName` TEXT, `serialNumber` TEXT, `identifierString` TEXT, `connectDate` INTEGER NOT NULL)");
        // Rejects a second row with the same non-null identifierString; SQLite still allows
        // several NULLs.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_device_identifierString` ON `device` (`identifierString`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the schema identity hash into row 42 so a later open can tell whether the on-disk
        // schema matches this build.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'eda69ae8a9e76f9781c68a5cc864f7c4')");
      }

      // drops the tables and notifies the registered callbacks
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Only the device table is dropped; room_master_table stays. Callbacks get
        // onDestructiveMigration after the drop.
        db.execSQL("DROP TABLE IF EXISTS `device`");
        // mCallbacks may be null when no callbacks are registered.
        if (DatabaseInfo_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = DatabaseInfo_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) DatabaseInfo_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(db);
          }
        }
      }

      // notifies the registered callbacks
      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (DatabaseInfo_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = DatabaseInfo_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) DatabaseInfo_Impl.this.mCallbacks.get(_i)).onCreate(db);
          }
        }
      }

      // keeps the opened database, initializes it and notifies the registered callbacks
      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // mDatabase is set and the invalidation tracker is initialized before any callback runs,
        // so callbacks already see a usable database.
        DatabaseInfo_Impl.this.mDatabase = db;
        DatabaseInfo_Impl.this.internalInitInvalidationTracker(db);
        if (DatabaseInfo_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = DatabaseInfo_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) DatabaseInfo_Impl.this.mCallbacks.get(_i)).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes Room's FTS sync triggers before migrations run; this schema defines no FTS
        // tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      // compares the expected `device` table with the one found in the database
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsDevice = new HashMap<String, TableInfo.Column>(5);
        // Arguments are name, type, not-null flag, primary-key position (1 only for id) and no
        // default value; they must mirror the CREATE TABLE statement above.
        _columnsDevice.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsDevice.put("deviceName", new TableInfo.Column("deviceName", "TEXT", false, 0, null, 1));
        _columnsDevice.put("serialNumber", new TableInfo.Column("serialNumber", "TEXT", false, 0, null, 1));
        _columnsDevice.put("identifierString", new TableInfo.Column("identifierString", "TEXT", false, 0, null, 1));
        _columnsDevice.put("connectDate", new TableInfo.Column("connectDate", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysDevice = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesDevice = new HashSet<TableInfo.Index>(1);
        _indicesDevice.add(new TableInfo.Index("index_device_identifierString", true, Arrays.asList("identifierString"), Arrays.asList("ASC")));
        final TableInfo _infoDevice = new TableInfo("device", _columnsDevice, _foreignKeysDevice, _indicesDevice);
        final TableInfo _existingDevice = TableInfo.read(db, "device");
        // Any difference in columns, nullability, key or index yields an invalid result, which
        // RoomOpenHelper reports using this expected/found text.
        if (!_infoDevice.equals(_existingDevice)) {
          return new RoomOpenHelper.ValidationResult(false, "device(com.fenvaro.ui.cast.data.entity.DeviceEntity).\n"
                  + " Expected:\n" + _infoDevice + "\n"
                  + " Found:\n" + _existingDevice);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "eda69ae8a9e76f9781c68a5cc864f7c4", "7fc8454967cef15bff4c2d7d4365c261");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
    // The configured factory builds the real SQLite helper from the database name and this
    // callback.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public void clearAllTables() {
    // Must run off the main thread; the delete runs inside a transaction so it is applied all at
    // once.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `device`");
      super.setTransactionSuccessful();
    } finally {
      // The checkpoint and VACUUM run even if the delete threw. VACUUM is skipped while an outer
      // transaction is still open, because SQLite cannot vacuum inside one.
      super.endTransaction();
      // A full WAL checkpoint writes the deletes into the main database file before it is
      // compacted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // With no shadow tables or views, only direct writes to `device` notify observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "device");
  }

  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations exist, so the set of required specs below is empty as well.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO to the converter classes its implementation reports needing.
    _typeConvertersMap.put(dao.DeviceDao.class, dao.DeviceDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public dao.DeviceDao deviceDao() {
    // Double-checked lazy creation: the read without a lock avoids locking once the DAO is built,
    // and the second check inside the lock stops two threads from each creating an instance.
    if (_deviceDao != null) {
      return _deviceDao;
    } else {
      synchronized(this) {
        if(_deviceDao == null) {
          _deviceDao = new dao.DeviceDao_Impl(this);
        }
        return _deviceDao;
      }
    }
  }
}
