/*
 * Connects the app's four tables (folder, video, private, recycle_bin) to the Room runtime and
 * hands out one lazily built DAO for each table. When the database is first used, createOpenHelper
 * wraps the schema steps in a RoomOpenHelper. That helper then creates the tables on a fresh file,
 * checks the live schema against the expected one on each open, or drops everything on a
 * destructive migration. Each DAO receives this instance, so all DAOs share one connection, one
 * transaction state and one invalidation tracker. clearAllTables and the open callbacks use the
 * same writable database that the open helper returns.
 */
package com.fenvaro.video.mediadiscoverer.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.fenvaro.video.mediadiscoverer.data.db.dao.FolderDao;
import com.fenvaro.video.mediadiscoverer.data.db.dao.FolderDao_Impl;
import com.fenvaro.video.mediadiscoverer.data.db.dao.PrivateVideoDao;
import com.fenvaro.video.mediadiscoverer.data.db.dao.PrivateVideoDao_Impl;
import com.fenvaro.video.mediadiscoverer.data.db.dao.RecycleBinDao;
import com.fenvaro.video.mediadiscoverer.data.db.dao.RecycleBinDao_Impl;
import com.fenvaro.video.mediadiscoverer.data.db.dao.VideoDao;
import com.fenvaro.video.mediadiscoverer.data.db.dao.VideoDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class MediaDatabase_Impl extends MediaDatabase {
    /**
     * Each DAO field starts null and is set at most once per database instance; volatile makes a
     * DAO built inside the lock visible to other threads that read the field without locking.
     */
    private volatile VideoDao videoDao;

    private volatile FolderDao folderDao;

    private volatile PrivateVideoDao privateVideoDao;

    private volatile RecycleBinDao recycleBinDao;

    @Override
    public VideoDao videoDao() {
        if (videoDao != null) {
            return videoDao;
        } else {
            synchronized(this) {
                if(videoDao == null) {
                    videoDao = new VideoDao_Impl(this);
                }
                return videoDao;
            }
        }
    }

    @Override
    public FolderDao folderDao() {
        if (folderDao != null) {
            return folderDao;
        } else {
            synchronized(this) {
                if(folderDao == null) {
                    folderDao = new FolderDao_Impl(this);
                }
                return folderDao;
            }
        }
    }

    @Override
    public PrivateVideoDao privateVideoDao() {
        if (privateVideoDao != null) {
            return privateVideoDao;
        } else {
            synchronized(this) {
                if(privateVideoDao == null) {
                    privateVideoDao = new PrivateVideoDao_Impl(this);
                }
                return privateVideoDao;
            }
        }
    }

    @Override
    public RecycleBinDao recycleBinDao() {
        if (recycleBinDao != null) {
            return recycleBinDao;
        } else {
            synchronized(this) {
                if(recycleBinDao == null) {
                    recycleBinDao = new RecycleBinDao_Impl(this);
                }
                return recycleBinDao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        // Room's check throws if this runs on the main thread, because the deletes and VACUUM
        // below block on disk I/O.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Defers foreign-key checks until commit, so the video rows that still point at folder
            // rows deleted just before cannot fail the statement partway through the sequence.
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            // The folder delete comes first; video.folder_id cascades on delete, so its rows are
            // already removed before the video delete runs and that statement just finishes the
            // job.
            _db.execSQL("DELETE FROM `folder`");
            _db.execSQL("DELETE FROM `video`");
            _db.execSQL("DELETE FROM `private`");
            _db.execSQL("DELETE FROM `recycle_bin`");
            // Without this mark, endTransaction rolls back every delete above.
            super.setTransactionSuccessful();
        } finally {
            // Runs even when a delete throws, so the transaction opened above is always closed.
            super.endTransaction();
            // Forces a full write-ahead-log checkpoint so the deletes reach the main database
            // file; the returned cursor is closed at once because only the side effect is needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so the file is compacted only when no
            // outer transaction is still open on this connection. This step also runs after a
            // failed clear.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Empty maps: the schema has no shadow tables and no views, so observers track only the
        // four named tables.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // These names must match the table names used in DAO queries, or observers of those
        // queries will not be notified of changes.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "folder","video","private","recycle_bin");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 4 passed to the delegate is the schema version. Changing any table below without
        // updating it, the version and a migration path makes onValidateSchema fail on existing
        // installs.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // folder_id is chosen by SQLite through AUTOINCREMENT; folder_name, folder_path
                // and folder_cover may be NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `folder` (`folder_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date_modified` INTEGER NOT NULL, `video_count` INTEGER NOT NULL, `folder_name` TEXT, `folder_path` TEXT, `folder_cover` TEXT)");
                // The unique index rejects a second folder with the same folder_path; SQLite
                // counts NULLs as distinct here, so several folders may have a NULL path.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_folder_folder_path` ON `folder` (`folder_path`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `video` (`video_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `folder_id` INTEGER NOT NULL, `video_size` INTEGER NOT NULL, `date_modified` INTEGER NOT NULL, `video_duration` INTEGER NOT NULL, `video_last_watch_time` INTEGER NOT NULL, `video_last_watch_progress` INTEGER NOT NULL, `video_width` INTEGER NOT NULL, `video_height` INTEGER NOT NULL, `audio_track` INTEGER NOT NULL, `video_audio_track_index` INTEGER NOT NULL, `thumbnail_error_count` INTEGER NOT NULL, `video_play_count` INTEGER NOT NULL, `video_title` TEXT, `video_ext` TEXT, `video_thumbnail` TEXT, `video_path` TEXT, `folder_path` TEXT, `video_private_path` TEXT, `video_is_private` INTEGER NOT NULL, `recycle_bin_path` TEXT, FOREIGN KEY(`folder_id`) REFERENCES `folder`(`folder_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                // video_path is unique, so inserting a second row with the same path violates the
                // index unless a DAO resolves the conflict.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_video_video_path` ON `video` (`video_path`)");
                // The non-unique indexes on title, folder_id and folder_path serve lookups and the
                // cascade; each one must also be listed in onValidateSchema.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_video_video_title` ON `video` (`video_title`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_video_folder_id` ON `video` (`folder_id`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_video_folder_path` ON `video` (`folder_path`)");
                // Has the same 21 columns as video but no foreign key and no indexes, so its rows
                // outlive any folder row and paths may repeat.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `private` (`video_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `folder_id` INTEGER NOT NULL, `video_size` INTEGER NOT NULL, `date_modified` INTEGER NOT NULL, `video_duration` INTEGER NOT NULL, `video_last_watch_time` INTEGER NOT NULL, `video_last_watch_progress` INTEGER NOT NULL, `video_width` INTEGER NOT NULL, `video_height` INTEGER NOT NULL, `audio_track` INTEGER NOT NULL, `video_audio_track_index` INTEGER NOT NULL, `thumbnail_error_count` INTEGER NOT NULL, `video_play_count` INTEGER NOT NULL, `video_title` TEXT, `video_ext` TEXT, `video_thumbnail` TEXT, `video_path` TEXT, `folder_path` TEXT, `video_private_path` TEXT, `video_is_private` INTEGER NOT NULL, `recycle_bin_path` TEXT)");
                // Uses the same column layout as private, with no foreign key and no indexes; rows
                // here do not depend on the folder table.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `recycle_bin` (`video_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `folder_id` INTEGER NOT NULL, `video_size` INTEGER NOT NULL, `date_modified` INTEGER NOT NULL, `video_duration` INTEGER NOT NULL, `video_last_watch_time` INTEGER NOT NULL, `video_last_watch_progress` INTEGER NOT NULL, `video_width` INTEGER NOT NULL, `video_height` INTEGER NOT NULL, `audio_track` INTEGER NOT NULL, `video_audio_track_index` INTEGER NOT NULL, `thumbnail_error_count` INTEGER NOT NULL, `video_play_count` INTEGER NOT NULL, `video_title` TEXT, `video_ext` TEXT, `video_thumbnail` TEXT, `video_path` TEXT, `folder_path` TEXT, `video_private_path` TEXT, `video_is_private` INTEGER NOT NULL, `recycle_bin_path` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Writes the schema identity string; it must equal the first string passed to
                // RoomOpenHelper below, or the open check treats the file as holding a different
                // schema.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0276c5a373d2a60e5aa95551ac60a126')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops the tables without a foreign-key failure, because foreign_keys is ON only
                // after onOpen and any cascade from folder to video would only empty a table that
                // is dropped next anyway.
                _db.execSQL("DROP TABLE IF EXISTS `folder`");
                _db.execSQL("DROP TABLE IF EXISTS `video`");
                _db.execSQL("DROP TABLE IF EXISTS `private`");
                _db.execSQL("DROP TABLE IF EXISTS `recycle_bin`");
                // The callback list may be null when no callbacks were registered; each callback
                // is told about the destructive migration after the tables are gone.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // Runs after the tables have been created, so registered callbacks see the full
                // empty schema.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stores the opened connection for the base class before anything else uses it.
                mDatabase = _db;
                // SQLite turns foreign keys off by default on each connection, so without this
                // line the CASCADE rules on video.folder_id are ignored.
                _db.execSQL("PRAGMA foreign_keys = ON");
                // Sets up the tracker's bookkeeping on this connection before user callbacks run,
                // so changes those callbacks make can be observed.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsFolder = new HashMap<String, TableInfo.Column>(6);
                // Column arguments are name, type, not-null flag, primary-key position (1 for the
                // only key column, 0 otherwise), default value and origin; the flags must match
                // the CREATE TABLE text above.
                _columnsFolder.put("folder_id", new TableInfo.Column("folder_id", "INTEGER", true, 1, null, 1));
                _columnsFolder.put("date_modified", new TableInfo.Column("date_modified", "INTEGER", true, 0, null, 1));
                _columnsFolder.put("video_count", new TableInfo.Column("video_count", "INTEGER", true, 0, null, 1));
                _columnsFolder.put("folder_name", new TableInfo.Column("folder_name", "TEXT", false, 0, null, 1));
                _columnsFolder.put("folder_path", new TableInfo.Column("folder_path", "TEXT", false, 0, null, 1));
                _columnsFolder.put("folder_cover", new TableInfo.Column("folder_cover", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysFolder = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesFolder = new HashSet<TableInfo.Index>(1);
                // Index names must match the CREATE INDEX statements exactly, since TableInfo
                // equality compares them.
                _indicesFolder.add(new TableInfo.Index("index_folder_folder_path", true, Arrays.asList("folder_path")));
                final TableInfo _infoFolder = new TableInfo("folder", _columnsFolder, _foreignKeysFolder, _indicesFolder);
                final TableInfo _existingFolder = TableInfo.read(_db, "folder");
                if (! _infoFolder.equals(_existingFolder)) {
                    return new RoomOpenHelper.ValidationResult(false, "folder(com.fenvaro.video.mediadiscoverer.data.entity.FolderEntity).\n"
                            + " Expected:\n" + _infoFolder + "\n"
                            + " Found:\n" + _existingFolder);
                }
                // The map is sized for the 21 columns of the video CREATE TABLE statement; adding
                // a column there means adding an entry here too.
                final HashMap<String, TableInfo.Column> _columnsVideo = new HashMap<String, TableInfo.Column>(21);
                _columnsVideo.put("video_id", new TableInfo.Column("video_id", "INTEGER", true, 1, null, 1));
                _columnsVideo.put("folder_id", new TableInfo.Column("folder_id", "INTEGER", true, 0, null, 1));
                _columnsVideo.put("video_size", new TableInfo.Column("video_size", "INTEGER", true, 0, null, 1));
                _columnsVideo.put("date_modified", new TableInfo.Column("date_modified", "INTEGER", true, 0, null, 1));
                _columnsVideo.put("video_duration", new TableInfo.Column("video_duration", "INTEGER", true, 0, null, 1));
                _columnsVideo.put("video_last_watch_time", new TableInfo.Column("video_last_watch_time", "INTEGER", true, 0, null, 1));
                _columnsVideo.put("video_last_watch_progress", new TableInfo.Column("video_last_watch_progress", "INTEGER", true, 0, null, 1));
                _columnsVideo.put("video_width", new TableInfo.Column("video_width", "INTEGER", true, 0, null, 1));
                _columnsVideo.put("video_height", new TableInfo.Column("video_height", "INTEGER", true, 0, null, 1));
                _columnsVideo.put("audio_track", new TableInfo.Column("audio_track", "INTEGER", true, 0, null, 1));
                _columnsVideo.put("video_audio_track_index", new TableInfo.Column("video_audio_track_index", "INTEGER", true, 0, null, 1));
                _columnsVideo.put("thumbnail_error_count", new TableInfo.Column("thumbnail_error_count", "INTEGER", true, 0, null, 1));
                _columnsVideo.put("video_play_count", new TableInfo.Column("video_play_count", "INTEGER", true, 0, null, 1));
                _columnsVideo.put("video_title", new TableInfo.Column("video_title", "TEXT", false, 0, null, 1));
                _columnsVideo.put("video_ext", new TableInfo.Column("video_ext", "TEXT", false, 0, null, 1));
                _columnsVideo.put("video_thumbnail", new TableInfo.Column("video_thumbnail", "TEXT", false, 0, null, 1));
                _columnsVideo.put("video_path", new TableInfo.Column("video_path", "TEXT", false, 0, null, 1));
                _columnsVideo.put("folder_path", new TableInfo.Column("folder_path", "TEXT", false, 0, null, 1));
                _columnsVideo.put("video_private_path", new TableInfo.Column("video_private_path", "TEXT", false, 0, null, 1));
                _columnsVideo.put("video_is_private", new TableInfo.Column("video_is_private", "INTEGER", true, 0, null, 1));
                _columnsVideo.put("recycle_bin_path", new TableInfo.Column("recycle_bin_path", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysVideo = new HashSet<TableInfo.ForeignKey>(1);
                // Expects both ON DELETE and ON UPDATE to be CASCADE from video.folder_id to
                // folder.folder_id; any other action in the live schema fails validation.
                _foreignKeysVideo.add(new TableInfo.ForeignKey("folder", "CASCADE", "CASCADE", Arrays.asList("folder_id"), Arrays.asList("folder_id")));
                final HashSet<TableInfo.Index> _indicesVideo = new HashSet<TableInfo.Index>(4);
                // Expects exactly four indexes, with only video_path unique.
                _indicesVideo.add(new TableInfo.Index("index_video_video_path", true, Arrays.asList("video_path")));
                _indicesVideo.add(new TableInfo.Index("index_video_video_title", false, Arrays.asList("video_title")));
                _indicesVideo.add(new TableInfo.Index("index_video_folder_id", false, Arrays.asList("folder_id")));
                _indicesVideo.add(new TableInfo.Index("index_video_folder_path", false, Arrays.asList("folder_path")));
                final TableInfo _infoVideo = new TableInfo("video", _columnsVideo, _foreignKeysVideo, _indicesVideo);
                final TableInfo _existingVideo = TableInfo.read(_db, "video");
                if (! _infoVideo.equals(_existingVideo)) {
                    return new RoomOpenHelper.ValidationResult(false, "video(com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity).\n"
                            + " Expected:\n" + _infoVideo + "\n"
                            + " Found:\n" + _existingVideo);
                }
                // The private table is checked against the same 21 columns as video, but with
                // empty foreign-key and index sets.
                final HashMap<String, TableInfo.Column> _columnsPrivate = new HashMap<String, TableInfo.Column>(21);
                _columnsPrivate.put("video_id", new TableInfo.Column("video_id", "INTEGER", true, 1, null, 1));
                _columnsPrivate.put("folder_id", new TableInfo.Column("folder_id", "INTEGER", true, 0, null, 1));
                _columnsPrivate.put("video_size", new TableInfo.Column("video_size", "INTEGER", true, 0, null, 1));
                _columnsPrivate.put("date_modified", new TableInfo.Column("date_modified", "INTEGER", true, 0, null, 1));
                _columnsPrivate.put("video_duration", new TableInfo.Column("video_duration", "INTEGER", true, 0, null, 1));
                _columnsPrivate.put("video_last_watch_time", new TableInfo.Column("video_last_watch_time", "INTEGER", true, 0, null, 1));
                _columnsPrivate.put("video_last_watch_progress", new TableInfo.Column("video_last_watch_progress", "INTEGER", true, 0, null, 1));
                _columnsPrivate.put("video_width", new TableInfo.Column("video_width", "INTEGER", true, 0, null, 1));
                _columnsPrivate.put("video_height", new TableInfo.Column("video_height", "INTEGER", true, 0, null, 1));
                _columnsPrivate.put("audio_track", new TableInfo.Column("audio_track", "INTEGER", true, 0, null, 1));
                _columnsPrivate.put("video_audio_track_index", new TableInfo.Column("video_audio_track_index", "INTEGER", true, 0, null, 1));
                _columnsPrivate.put("thumbnail_error_count", new TableInfo.Column("thumbnail_error_count", "INTEGER", true, 0, null, 1));
                _columnsPrivate.put("video_play_count", new TableInfo.Column("video_play_count", "INTEGER", true, 0, null, 1));
                _columnsPrivate.put("video_title", new TableInfo.Column("video_title", "TEXT", false, 0, null, 1));
                _columnsPrivate.put("video_ext", new TableInfo.Column("video_ext", "TEXT", false, 0, null, 1));
                _columnsPrivate.put("video_thumbnail", new TableInfo.Column("video_thumbnail", "TEXT", false, 0, null, 1));
                _columnsPrivate.put("video_path", new TableInfo.Column("video_path", "TEXT", false, 0, null, 1));
                _columnsPrivate.put("folder_path", new TableInfo.Column("folder_path", "TEXT", false, 0, null, 1));
                _columnsPrivate.put("video_private_path", new TableInfo.Column("video_private_path", "TEXT", false, 0, null, 1));
                _columnsPrivate.put("video_is_private", new TableInfo.Column("video_is_private", "INTEGER", true, 0, null, 1));
                _columnsPrivate.put("recycle_bin_path", new TableInfo.Column("recycle_bin_path", "TEXT", false, 0, null, 1));
                // Empty sets mean a live private table that gains any foreign key or index fails
                // this check.
                final HashSet<TableInfo.ForeignKey> _foreignKeysPrivate = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPrivate = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPrivate = new TableInfo("private", _columnsPrivate, _foreignKeysPrivate, _indicesPrivate);
                final TableInfo _existingPrivate = TableInfo.read(_db, "private");
                if (! _infoPrivate.equals(_existingPrivate)) {
                    return new RoomOpenHelper.ValidationResult(false, "private(com.fenvaro.video.mediadiscoverer.data.entity.PrivateVideoEntity).\n"
                            + " Expected:\n" + _infoPrivate + "\n"
                            + " Found:\n" + _existingPrivate);
                }
                // recycle_bin is checked with the same columns as private and likewise with no
                // keys or indexes.
                final HashMap<String, TableInfo.Column> _columnsRecycleBin = new HashMap<String, TableInfo.Column>(21);
                _columnsRecycleBin.put("video_id", new TableInfo.Column("video_id", "INTEGER", true, 1, null, 1));
                _columnsRecycleBin.put("folder_id", new TableInfo.Column("folder_id", "INTEGER", true, 0, null, 1));
                _columnsRecycleBin.put("video_size", new TableInfo.Column("video_size", "INTEGER", true, 0, null, 1));
                _columnsRecycleBin.put("date_modified", new TableInfo.Column("date_modified", "INTEGER", true, 0, null, 1));
                _columnsRecycleBin.put("video_duration", new TableInfo.Column("video_duration", "INTEGER", true, 0, null, 1));
                _columnsRecycleBin.put("video_last_watch_time", new TableInfo.Column("video_last_watch_time", "INTEGER", true, 0, null, 1));
                _columnsRecycleBin.put("video_last_watch_progress", new TableInfo.Column("video_last_watch_progress", "INTEGER", true, 0, null, 1));
                _columnsRecycleBin.put("video_width", new TableInfo.Column("video_width", "INTEGER", true, 0, null, 1));
                _columnsRecycleBin.put("video_height", new TableInfo.Column("video_height", "INTEGER", true, 0, null, 1));
                _columnsRecycleBin.put("audio_track", new TableInfo.Column("audio_track", "INTEGER", true, 0, null, 1));
                _columnsRecycleBin.put("video_audio_track_index", new TableInfo.Column("video_audio_track_index", "INTEGER", true, 0, null, 1));
                _columnsRecycleBin.put("thumbnail_error_count", new TableInfo.Column("thumbnail_error_count", "INTEGER", true, 0, null, 1));
                _columnsRecycleBin.put("video_play_count", new TableInfo.Column("video_play_count", "INTEGER", true, 0, null, 1));
                _columnsRecycleBin.put("video_title", new TableInfo.Column("video_title", "TEXT", false, 0, null, 1));
                _columnsRecycleBin.put("video_ext", new TableInfo.Column("video_ext", "TEXT", false, 0, null, 1));
                _columnsRecycleBin.put("video_thumbnail", new TableInfo.Column("video_thumbnail", "TEXT", false, 0, null, 1));
                _columnsRecycleBin.put("video_path", new TableInfo.Column("video_path", "TEXT", false, 0, null, 1));
                _columnsRecycleBin.put("folder_path", new TableInfo.Column("folder_path", "TEXT", false, 0, null, 1));
                _columnsRecycleBin.put("video_private_path", new TableInfo.Column("video_private_path", "TEXT", false, 0, null, 1));
                _columnsRecycleBin.put("video_is_private", new TableInfo.Column("video_is_private", "INTEGER", true, 0, null, 1));
                _columnsRecycleBin.put("recycle_bin_path", new TableInfo.Column("recycle_bin_path", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRecycleBin = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRecycleBin = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRecycleBin = new TableInfo("recycle_bin", _columnsRecycleBin, _foreignKeysRecycleBin, _indicesRecycleBin);
                final TableInfo _existingRecycleBin = TableInfo.read(_db, "recycle_bin");
                if (! _infoRecycleBin.equals(_existingRecycleBin)) {
                    return new RoomOpenHelper.ValidationResult(false, "recycle_bin(com.fenvaro.video.mediadiscoverer.data.entity.RecycleBinEntity).\n"
                            + " Expected:\n" + _infoRecycleBin + "\n"
                            + " Found:\n" + _existingRecycleBin);
                }
                // Reached only when all four tables match, which lets the open continue.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "0276c5a373d2a60e5aa95551ac60a126", "9739a03bfe2656e60a0bb729944d611f");
        // Carries the app context and the database name from the Room configuration into the
        // SQLite helper settings.
        final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _sqliteConfigBuilder.name(configuration.name);
        // Attaching the RoomOpenHelper as the callback routes SQLite's create, upgrade and open
        // events to the delegate above.
        _sqliteConfigBuilder.callback(_openCallback);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
        // The factory from the configuration builds the actual SQLite helper, so the engine used
        // is chosen by the Room builder.
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }
}
