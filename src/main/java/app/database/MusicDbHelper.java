/*
 * Opens CooMusicDB.db at schema version 3 and defines three tables: cooHistory for song, singer
 * and album text, cooRecentPlay for audio IDs, and cooListeningNumber for an audio ID with a play
 * count. onCreate builds all three on a fresh install. onUpgrade only adds the counter table for
 * databases at version 1 or 2 and leaves existing tables and data as they are.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.logging.Logger;

public class MusicDbHelper extends SQLiteOpenHelper {
    public final Context context;

    public MusicDbHelper(Context context2) {
        // Raising this number makes existing installs run onUpgrade, so each new schema change
        // needs its own branch there.
        super(context2, "CooMusicDB.db", (SQLiteDatabase.CursorFactory) null, 3);
        this.context = context2;
    }

    @Override
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        Logger.log("onCreate database");
        StringBuilder sb = new StringBuilder();
        sb.append("create table if not exists ");
        sb.append("cooHistory");
        sb.append("(id integer primary key autoincrement,");
        sb.append("songs varchar(100) not null,");
        sb.append("singers varchar(100),");
        sb.append("albums varchar(100))");
        sQLiteDatabase.execSQL(sb.toString());
        // Clearing the builder lets it be reused for the next statement.
        sb.setLength(0);
        sb.append("create table if not exists ");
        sb.append("cooRecentPlay");
        sb.append("(id integer primary key autoincrement,");
        sb.append("audioID integer not null)");
        sQLiteDatabase.execSQL(sb.toString());
        sb.setLength(0);
        sb.append("create table if not exists ");
        sb.append("cooListeningNumber");
        sb.append("(id integer primary key autoincrement,");
        sb.append("audioID integer not null,");
        sb.append("number integer not null)");
        sQLiteDatabase.execSQL(sb.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        // Both old versions reach version 3 by adding the counter table. "if not exists" keeps
        // this harmless when the table is already there.
        if (i == 1 || i == 2) {
            StringBuilder sb = new StringBuilder();
            sb.append("create table if not exists ");
            sb.append("cooListeningNumber");
            sb.append("(id integer primary key autoincrement,");
            sb.append("audioID integer not null,");
            sb.append("number integer not null)");
            sQLiteDatabase.execSQL(sb.toString());
        }
    }
}
