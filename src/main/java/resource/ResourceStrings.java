/*
 * Holds eight string ids as non-final static ints, each copied from the R class when this class
 * initializes, so a reader gets whatever value was last assigned to a field.
 */
package resource;

/**
 * String ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class ResourceStrings {
    public static int drawPatternAgainTip = audioplayer.musicplayer.bassboost.R.string.draw_pattern_again_tip;
    public static int drawPatternTip = audioplayer.musicplayer.bassboost.R.string.drawPatternTip;
    public static int enterCurrentPatternTitle = audioplayer.musicplayer.bassboost.R.string.enter_current_pattern_title;
    public static int enterNewPatternTitle = audioplayer.musicplayer.bassboost.R.string.enter_new_pattern_title;
    /**
     * Reads the same R entry as nextButtonText in resources.ResourceStrings, so both classes yield
     * one id.
     */
    public static int nextButtonText = audioplayer.musicplayer.bassboost.R.string.next_button_text;
    public static int patternConfirmedTip = audioplayer.musicplayer.bassboost.R.string.pattern_confirmed_tip;
    public static int patternErrorTip = audioplayer.musicplayer.bassboost.R.string.pattern_error_tip;
    public static int setPatternTitle = audioplayer.musicplayer.bassboost.R.string.set_pattern_title;
}
