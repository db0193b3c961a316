package com.fenvaro.ui.cast.database;

import L2.i_2;
import L2.r_2;
import L2.x_2;
import L2.z_2;

import R2.g_2;
import R2.h_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Database with one `device` table at schema version 1, checked against the expected layout when
 * it is opened.
 */
public final class DatabaseInfo_Impl extends DatabaseInfo {
  private volatile dao.DeviceDao _deviceDao;

  @Override
  protected h_2 h(i_2 configuration) {
    final z_2 _openHelper = new z_2(configuration, new z_2.b_2(1) {
      // creates the tables of schema version 1
      @Override
      public void a(g_2 db) {
        db.w("CREATE TABLE IF NOT EXISTS `device` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deviceName` TEXT, `serialNumber` TEXT, `identifierString` TEXT, `connectDate` INTEGER NOT NULL)");
        // The unique index allows at most one row per identifierString, though SQLite still
        // accepts several NULLs.
        db.w("CREATE UNIQUE INDEX IF NOT EXISTS `index_device_identifierString` ON `device` (`identifierString`)");
        db.w("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the schema hash, which must match the first hash passed to the open helper
        // below.
        db.w("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'eda69ae8a9e76f9781c68a5cc864f7c4')");
      }

      // drops the tables and notifies the registered callbacks
      @Override
      public void b(g_2 db) {
        db.w("DROP TABLE IF EXISTS `device`");
        // h may be null when no callbacks are registered.
        if (DatabaseInfo_Impl.this.h != null) {
          for (int _i = 0, _size = DatabaseInfo_Impl.this.h.size(); _i < _size; _i++) {
            ((x_2.b_2) DatabaseInfo_Impl.this.h.get(_i)).b(db);
          }
        }
      }

      // notifies the registered callbacks
      @Override
      public void c(g_2 db) {
        if (DatabaseInfo_Impl.this.h != null) {
          for (int _i = 0, _size = DatabaseInfo_Impl.this.h.size(); _i < _size; _i++) {
            ((x_2.b_2) DatabaseInfo_Impl.this.h.get(_i)).a(db);
          }
        }
      }

      // keeps the opened database, initializes it and notifies the registered callbacks
      @Override
      public void d(g_2 db) {
        // The opened database is stored before w(db) and the callbacks run, so they see it already
        // set.
        DatabaseInfo_Impl.this.a = db;
        DatabaseInfo_Impl.this.w(db);
        if (DatabaseInfo_Impl.this.h != null) {
          for (int _i = 0, _size = DatabaseInfo_Impl.this.h.size(); _i < _size; _i++) {
            ((x_2.b_2) DatabaseInfo_Impl.this.h.get(_i)).c(db);
          }
        }
      }

      @Override
      public void f(g_2 db) {
        N2.b_2.b(db);
      }

      @Override
      public void e(g_2 db) {
      }

      // compares the expected `device` table with the one found in the database
      @Override
      public z_2.c_2 g(g_2 db) {
        final HashMap<String, N2.d_2.a_2> _columnsDevice = new HashMap<String, N2.d_2.a_2>(5);
        _columnsDevice.put("id", new N2.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsDevice.put("deviceName", new N2.d_2.a_2("deviceName", "TEXT", false, 0, null, 1));
        _columnsDevice.put("serialNumber", new N2.d_2.a_2("serialNumber", "TEXT", false, 0, null, 1));
        _columnsDevice.put("identifierString", new N2.d_2.a_2("identifierString", "TEXT", false, 0, null, 1));
        _columnsDevice.put("connectDate", new N2.d_2.a_2("connectDate", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysDevice = new HashSet(0);
        final HashSet<N2.d_2.e_2> _indicesDevice = new HashSet<N2.d_2.e_2>(1);
        _indicesDevice.add(new N2.d_2.e_2("index_device_identifierString", true, Arrays.asList("identifierString"), Arrays.asList("ASC")));
        final N2.d_2 _infoDevice = new N2.d_2("device", _columnsDevice, _foreignKeysDevice, _indicesDevice);
        final N2.d_2 _existingDevice = N2.d_2.a(db, "device");
        // Any difference in columns, nullability, primary key or index fails validation, and the
        // message shows the expected and found layouts.
        if (!_infoDevice.equals(_existingDevice)) {
          return new z_2.c_2(false, "device(com.fenvaro.ui.cast.data.entity.DeviceEntity).\n"
                  + " Expected:\n" + _infoDevice + "\n"
                  + " Found:\n" + _existingDevice);
        }
        return new z_2.c_2(true, null);
      }
    }, "eda69ae8a9e76f9781c68a5cc864f7c4", "7fc8454967cef15bff4c2d7d4365c261");
    final h_2.b_2 _sqliteConfigBuilder = h_2.b_2.a(configuration.a).d(configuration.b).c(_openHelper).b();
    return configuration.c.a(_sqliteConfigBuilder);
  }

  @Override
  protected r_2 g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new r_2(this, _shadowTablesMap, _viewTables, "device");
  }

  @Override
  public List<M2.b_2> j(Map autoMigrationSpecsMap) {
    // There are no automatic migrations.
    return Arrays.asList();
  }

  @Override
  public Set p() {
    final HashSet _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> q() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(dao.DeviceDao.class, dao.DeviceDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public dao.DeviceDao deviceDao() {
    // Double-checked locking on the volatile field makes sure only one DAO instance is created,
    // even under concurrent calls.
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
