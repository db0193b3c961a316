/*
 * Holds colour ids used by the effect preset views: the preset tint and the text colour of a
 * selected action.
 */
package app.resources3;

/**
 * Colour ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class Colors {
    public static int presetTint = audioplayer.musicplayer.bassboost.R.color.preset_tint;
    public static int selectedActionText = audioplayer.musicplayer.bassboost.R.color.selected_action_text;
}
