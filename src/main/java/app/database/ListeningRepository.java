/*
 * Keeps a play counter for each audio ID in the cooListeningNumber table, using MusicDbHelper.
 * recordListen adds one listen, and getListeningRanks reads the counted rows back, most played
 * first. Each call opens the database and works inside a transaction. In finally it ends the
 * transaction, closes the cursor and closes the database, so calls never share an open handle.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import app.entity.ListeningNumber;

public class ListeningRepository {
    private ListeningRepository instance = null;
    private MusicDbHelper dbHelper;

    public ListeningRepository(Context context) {
        this.dbHelper = new MusicDbHelper(context);
    }

    public ListeningRepository getInstance(Context context) {
        if (this.instance == null) {
            this.instance = new ListeningRepository(context);
        }
        return this.instance;
    }

    public List<ListeningNumber> getListeningRanks() {
        List<ListeningNumber> arrayList = new ArrayList<>();
        SQLiteDatabase readableDatabase = this.dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            readableDatabase.beginTransaction();
            // Rows whose number is zero or less are left out. Ties on number put the higher id
            // first. For example, counts 5 (id 2), 5 (id 7) and 3 come back as id 7, then id 2,
            // then the 3.
            cursor = readableDatabase.query("cooListeningNumber", null, "number > 0", null, null, null, "number desc , id desc");
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    long j = cursor.getLong(cursor.getColumnIndexOrThrow("audioID"));
                    int i = cursor.getInt(cursor.getColumnIndexOrThrow("number"));
                    ListeningNumber record = new ListeningNumber();
                    record.setAudioId(j);
                    record.setNumber(i);
                    arrayList.add(record);
                }
            }
            readableDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            // On any error the rows read so far are returned. finally still runs, so the
            // transaction ends without being marked successful.
            return arrayList;
        } finally {
            readableDatabase.endTransaction();
            if (cursor != null) {
                cursor.close();
            }
            readableDatabase.close();
        }
        return arrayList;
    }

    public void recordListen(long j) {
        SQLiteDatabase readableDatabase = this.dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            readableDatabase.beginTransaction();
            // If several rows share this audio ID, only the first one returned is updated.
            cursor = readableDatabase.query("cooListeningNumber", null, "audioID = " + j, null, null, null, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    int i = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                    int i2 = cursor.getInt(cursor.getColumnIndexOrThrow("number"));
                    ContentValues contentValues = new ContentValues();
                    // Raises the stored count by one, for example 4 becomes 5, and matches the row
                    // by its id rather than by audio ID.
                    contentValues.put("number", Integer.valueOf(i2 + 1));
                    readableDatabase.update("cooListeningNumber", contentValues, "id = ?", new String[]{String.valueOf(i)});
                } else {
                    ContentValues contentValues2 = new ContentValues();
                    contentValues2.put("audioID", Long.valueOf(j));
                    contentValues2.put("number", 1);
                    // The first listen for an audio ID starts its counter at 1.
                    readableDatabase.insert("cooListeningNumber", null, contentValues2);
                }
            }
            // Marking success before endTransaction is what commits the update or insert. If an
            // exception is thrown, they roll back.
            readableDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            readableDatabase.endTransaction();
            if (cursor != null) {
                cursor.close();
            }
            readableDatabase.close();
        }
    }
}
