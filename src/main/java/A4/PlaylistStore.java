/*
 * Contract for the preset list that PlaylistManager keeps in SQLite; the ids passed to rename and
 * remove are the ones add returned.
 */
package A4;

import java.util.List;

import model.EffectPreset;

/** The user's equalizer presets: list, add, rename and take out. */
public interface PlaylistStore {
    List<EffectPreset> getPlaylists();

    /** Stores the preset and returns its new id, or -1 when it could not be stored. */
    int add(EffectPreset preset);

    void rename(int id, String name);

    void remove(int id);
}
