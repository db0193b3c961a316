/*
 * Holds the drawable ids used by the effect pages: action and preset backgrounds, a clear icon, a
 * header icon and six style icons. The fields are static and not final and are read from the
 * generated R class when the class loads, like the other id holders.
 */
package app.resources3;

/**
 * Drawable ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class Drawables {
    public static int actionBackground = audioplayer.musicplayer.bassboost.R.drawable.action_background;
    public static int clearIcon = audioplayer.musicplayer.bassboost.R.drawable.clear_icon;
    public static int fifthStyleIcon = audioplayer.musicplayer.bassboost.R.drawable.fifth_style_icon;
    /**
     * The six style icons are separate fields, declared alphabetically rather than in
     * first-to-sixth order.
     */
    public static int firstStyleIcon = audioplayer.musicplayer.bassboost.R.drawable.first_style_icon;
    public static int fourthStyleIcon = audioplayer.musicplayer.bassboost.R.drawable.fourth_style_icon;
    public static int headerIcon = audioplayer.musicplayer.bassboost.R.drawable.header_icon;
    public static int presetBackground = audioplayer.musicplayer.bassboost.R.drawable.preset_background;
    public static int secondStyleIcon = audioplayer.musicplayer.bassboost.R.drawable.second_style_icon;
    public static int selectedActionBackground = audioplayer.musicplayer.bassboost.R.drawable.selected_action_background;
    public static int sixthStyleIcon = audioplayer.musicplayer.bassboost.R.drawable.sixth_style_icon;
    public static int thirdStyleIcon = audioplayer.musicplayer.bassboost.R.drawable.third_style_icon;
}
