/*
 * Copies six string resource ids from the app's R class into static fields when the class loads:
 * four option labels and two alternate labels. The alternate labels are their own resources, so
 * each one resolves to its own text, separately from the first and second labels.
 */
package app.theme;

/**
 * String ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class IconIds {
    public static int firstAltOptionLabel = audioplayer.musicplayer.bassboost.R.string.first_alt_option_label;
    public static int firstOptionLabel = audioplayer.musicplayer.bassboost.R.string.first_option_label;
    public static int fourthOptionLabel = audioplayer.musicplayer.bassboost.R.string.fourth_option_label;
    public static int secondAltOptionLabel = audioplayer.musicplayer.bassboost.R.string.second_alt_option_label;
    public static int secondOptionLabel = audioplayer.musicplayer.bassboost.R.string.second_option_label;
    public static int thirdOptionLabel = audioplayer.musicplayer.bassboost.R.string.third_option_label;
}
