/*
 * Defines the app's Room database, stored as co_media, with DAOs for videos, folders, private
 * videos and recycle-bin entries, reached through a process-wide singleton from getInstance. The
 * schema moves from version 1 to 4 through chained migrations. Step 1 to 2 adds private-video
 * columns and a private table, and step 2 to 3 adds recycle-bin columns and a recycle_bin table.
 * Step 3 to 4 adds video_ext columns and records a preference flag. When the database file is
 * first created, a callback installs triggers that keep each folder's video count and cover in
 * step with inserts and deletes on video.
 */
package com.fenvaro.video.mediadiscoverer.data.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.fenvaro.video.mediadiscoverer.data.db.dao.FolderDao;
import com.fenvaro.video.mediadiscoverer.data.db.dao.PrivateVideoDao;
import com.fenvaro.video.mediadiscoverer.data.db.dao.RecycleBinDao;
import com.fenvaro.video.mediadiscoverer.data.db.dao.VideoDao;

public abstract class MediaDatabase extends RoomDatabase {

    public abstract VideoDao videoDao();

    public abstract FolderDao folderDao();

    public abstract PrivateVideoDao privateVideoDao();


    public abstract RecycleBinDao recycleBinDao();

    /**
     * Built lazily by getInstance and shared afterwards; every caller gets the same database
     * object.
     */
    private static MediaDatabase instance = null;
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Each migration wraps its statements in a transaction; an exception is caught and
            // printed, so endTransaction runs without the success mark and the statements are
            // rolled back instead of the error leaving migrate.
            database.beginTransaction();
            try {
                database.execSQL("ALTER TABLE video ADD COLUMN video_private_path TEXT");
                database.execSQL("ALTER TABLE video ADD COLUMN video_is_private INTEGER NOT NULL DEFAULT 0");
                // After this step the private table has the same column set that video has once
                // the two columns above are added.
                database.execSQL("CREATE TABLE IF NOT EXISTS `private` (`video_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `folder_id` INTEGER NOT NULL, `video_size` INTEGER NOT NULL, `date_modified` INTEGER NOT NULL, `video_duration` INTEGER NOT NULL, `video_last_watch_time` INTEGER NOT NULL, `video_last_watch_progress` INTEGER NOT NULL, `video_width` INTEGER NOT NULL, `video_height` INTEGER NOT NULL, `audio_track` INTEGER NOT NULL, `video_audio_track_index` INTEGER NOT NULL, `thumbnail_error_count` INTEGER NOT NULL, `video_play_count` INTEGER NOT NULL, `video_title` TEXT, `video_thumbnail` TEXT, `video_path` TEXT, `folder_path` TEXT, `video_private_path` TEXT, `video_is_private` INTEGER NOT NULL )");
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                database.endTransaction();
            }
        }
    };
    private static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.beginTransaction();
            try {
                database.execSQL("ALTER TABLE video ADD COLUMN recycle_bin_path TEXT");
                database.execSQL("ALTER TABLE private ADD COLUMN recycle_bin_path TEXT");
                // recycle_bin takes the same column set as private, now ending with
                // recycle_bin_path.
                database.execSQL("CREATE TABLE IF NOT EXISTS `recycle_bin` (`video_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `folder_id` INTEGER NOT NULL, `video_size` INTEGER NOT NULL, `date_modified` INTEGER NOT NULL, `video_duration` INTEGER NOT NULL, `video_last_watch_time` INTEGER NOT NULL, `video_last_watch_progress` INTEGER NOT NULL, `video_width` INTEGER NOT NULL, `video_height` INTEGER NOT NULL, `audio_track` INTEGER NOT NULL, `video_audio_track_index` INTEGER NOT NULL, `thumbnail_error_count` INTEGER NOT NULL, `video_play_count` INTEGER NOT NULL, `video_title` TEXT, `video_thumbnail` TEXT, `video_path` TEXT, `folder_path` TEXT, `video_private_path` TEXT, `video_is_private` INTEGER NOT NULL, `recycle_bin_path` TEXT )");
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                database.endTransaction();
            }
        }
    };

    // Not registered with the builder; the context-aware 3 to 4 migration in buildDatabase is used instead.
    private static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.beginTransaction();
            try {
                database.execSQL("ALTER TABLE video ADD COLUMN video_ext TEXT");
                database.execSQL("ALTER TABLE private ADD COLUMN video_ext TEXT");
                database.execSQL("ALTER TABLE recycle_bin ADD COLUMN video_ext TEXT");
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                database.endTransaction();
            }
        }
    };


    /**
     * The constructor passes only the version range to Migration; subclasses read a Context from
     * their enclosing scope, as the one in buildDatabase does.
     */
    abstract static class ContextMigration extends Migration {
        public ContextMigration(Context context, int startVersion, int endVersion) {
            super(startVersion, endVersion);
        }
    }

    private static MediaDatabase buildDatabase(Context context) {
        RoomDatabase.Builder<MediaDatabase> builder = Room.databaseBuilder(context, MediaDatabase.class, "co_media");
        // Room calls onCreate only when the database file is created, not when an existing file is
        // migrated.
        builder.addCallback(new RoomDatabase.Callback() {
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                super.onCreate(db);
                // After each video insert, the new row's folder count is read and raised by one,
                // so a folder at 2 goes to 3; if that folder row does not exist the UPDATE matches
                // nothing.
                db.execSQL("CREATE TRIGGER IF NOT EXISTS add_folder_video_count AFTER INSERT ON video BEGIN UPDATE folder SET video_count = (SELECT video_count FROM folder WHERE folder.folder_id = new.folder_id) + 1 WHERE folder.folder_id = new.folder_id; END");
                // After a video delete, the old row's folder gets its count recomputed with
                // count(*) and its cover set from the thumbnail of a video whose date_modified
                // equals that folder's newest. Then every folder with no videos left is deleted,
                // so removing a folder's last video drops the folder row.
                db.execSQL("CREATE TRIGGER IF NOT EXISTS reduce_folder_video_count AFTER DELETE ON video BEGIN UPDATE folder SET video_count = (SELECT count(*) FROM video WHERE video.folder_id = folder.folder_id), folder_cover = (SELECT video_thumbnail FROM video WHERE video.date_modified = (SELECT max(video.date_modified) FROM video WHERE video.folder_id = folder.folder_id)) WHERE folder.folder_id = old.folder_id; DELETE FROM folder WHERE (SELECT count(*) FROM video WHERE video.folder_id = folder.folder_id) < 1; END");
            }
        });
        builder.addMigrations(MIGRATION_1_2);
        builder.addMigrations(MIGRATION_2_3);
        // Records in the preferences whether private videos still need to be moved after this upgrade.
        builder.addMigrations(new ContextMigration(context, 3, 4) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                database.beginTransaction();
                // Fetched before the try so the catch block can reset the flag.
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                try {
                    // The flag is written before the columns are added and is set back to false if
                    // any statement throws; apply saves it asynchronously.
                    sharedPreferences.edit().putBoolean("is_private_need_move", true).apply();
                    database.execSQL("ALTER TABLE video ADD COLUMN video_ext TEXT");
                    database.execSQL("ALTER TABLE private ADD COLUMN video_ext TEXT");
                    database.execSQL("ALTER TABLE recycle_bin ADD COLUMN video_ext TEXT");
                    database.setTransactionSuccessful();
                } catch (Exception e) {
                    sharedPreferences.edit().putBoolean("is_private_need_move", false).apply();
                    e.printStackTrace();
                } finally {
                    database.endTransaction();
                }
            }
        });
        return builder.build();
    }

    public static MediaDatabase getInstance(Context context) {
        if (instance == null) {
            // The second null check under the lock stops two threads that both passed the first
            // check from building two databases.
            synchronized (MediaDatabase.class) {
                if (instance == null) {
                    // The application context is used so the singleton does not keep the caller's
                    // activity alive.
                    instance = buildDatabase(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
