package model;

/**
 * One sound preset: a name, its position in a preset list (which also picks its icon), a stored id
 * for the user presets, and the equalizer band gains in dB. The effect pages, the preset popups and
 * the preset dialogs all use this one class.
 */
public class EffectPreset {

    private int id;
    private int index;
    private String name;
    private int[] levels;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * The icon follows the preset's place in its list.
     */
    public int getIconIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int[] getLevels() {
        return levels;
    }

    /**
     * The preset dialogs store band gains under this name.
     */
    public void setEffects(int[] levels) {
        this.levels = levels;
    }
}
