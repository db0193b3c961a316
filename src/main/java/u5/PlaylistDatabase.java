/*
 * SQLite helper for the effect_presets.db file at schema version 1; onCreate makes the single
 * presets table the first time the database is opened.
 */
package u5;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The database of the user's equalizer presets (table presets: _id, name, levels as "g1,g2,..."). */
public class PlaylistDatabase extends SQLiteOpenHelper {
    public static final String TABLE = "presets";

    public PlaylistDatabase(Context context) {
        super(context, "effect_presets.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps deleted ids from being reused, and the _id name is the one Android
        // cursor adapters expect; levels may be null.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, levels TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
