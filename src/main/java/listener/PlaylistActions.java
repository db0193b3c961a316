/*
 * Removing and renaming pass the preset along with its index in the list, and renaming also passes
 * the new name separately from the preset object.
 */
package listener;

import model.EffectPreset;

/**
 * What the equalizer's preset dialogs report to the screen that opened them: a preset was added,
 * removed (by its index in the list) or renamed.
 */
public interface PlaylistActions {
    void onPresetAdded(EffectPreset preset);

    void onPresetRemoved(int index, EffectPreset preset);

    void onPresetRenamed(int index, EffectPreset preset, String newName);
}
