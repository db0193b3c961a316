/*
 * Keeps equalizer presets as rows of the preset table, each a name plus its band levels stored as
 * one comma-separated text column. getPlaylists reads every row in _id order and turns the levels
 * text back into an int array with parseLevels. add writes the array with joinLevels, so the two
 * helpers must stay each other's inverse. rename and remove find a row by the _id that add
 * returned.
 */
package A4;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import model.EffectPreset;
import u5.PlaylistDatabase;

/** The user's equalizer presets in the preset database: a name and the band levels of each. */
public class PlaylistManager implements PlaylistStore {
    private final PlaylistDatabase database;

    public PlaylistManager(Context context, PlaylistDatabase database) {
        this.database = database;
    }

    @Override
    public List<EffectPreset> getPlaylists() {
        List<EffectPreset> presets = new ArrayList<>();
        SQLiteDatabase db = database.getReadableDatabase();
        try (Cursor cursor = db.query(PlaylistDatabase.TABLE, new String[]{"_id", "name", "levels"},
                null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                EffectPreset preset = new EffectPreset();
                preset.setId(cursor.getInt(0));
                preset.setName(cursor.getString(1));
                preset.setEffects(parseLevels(cursor.getString(2)));
                // index is the preset's 0-based place in the returned list in _id order, not its
                // row id.
                preset.setIndex(presets.size());
                presets.add(preset);
            }
        }
        return presets;
    }

    @Override
    public int add(EffectPreset preset) {
        ContentValues values = new ContentValues();
        values.put("name", preset.getName());
        values.put("levels", joinLevels(preset.getLevels()));
        // insert reports the new row id as a long, or -1 when SQLite could not write the row; the
        // cast keeps -1 as the failure value.
        return (int) database.getWritableDatabase().insert(PlaylistDatabase.TABLE, null, values);
    }

    @Override
    public void rename(int id, String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        database.getWritableDatabase().update(PlaylistDatabase.TABLE, values, "_id = ?", new String[]{String.valueOf(id)});
    }

    @Override
    public void remove(int id) {
        database.getWritableDatabase().delete(PlaylistDatabase.TABLE, "_id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Example: {3, -2, 0} becomes "3,-2,0"; null and an empty array both give the empty string,
     * which parseLevels reads back as an empty array.
     */
    private static String joinLevels(int[] levels) {
        StringBuilder text = new StringBuilder();
        if (levels != null) {
            for (int i = 0; i < levels.length; i++) {
                if (i > 0) {
                    text.append(',');
                }
                text.append(levels[i]);
            }
        }
        return text.toString();
    }

    private static int[] parseLevels(String text) {
        if (text == null || text.isEmpty()) {
            return new int[0];
        }
        String[] parts = text.split(",");
        int[] levels = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // trim lets "3, -2" parse as well; a part that is not an integer, such as the empty
            // piece in "3,,4", throws NumberFormatException out of getPlaylists.
            levels[i] = Integer.parseInt(parts[i].trim());
        }
        return levels;
    }
}
