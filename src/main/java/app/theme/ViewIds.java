package app.theme;

/**
 * View ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class ViewIds {
    public static int gridCheck = audioplayer.musicplayer.bassboost.R.id.grid_check;
    public static int gridIcon = audioplayer.musicplayer.bassboost.R.id.grid_icon;
    public static int optionContainer = audioplayer.musicplayer.bassboost.R.id.option_container;
    public static int optionHighlight = audioplayer.musicplayer.bassboost.R.id.option_highlight;
    public static int optionIcon = audioplayer.musicplayer.bassboost.R.id.option_icon;
    public static int optionLabel = audioplayer.musicplayer.bassboost.R.id.option_label;
    public static int patternIndicator = audioplayer.musicplayer.bassboost.R.id.pattern_indicator;
    public static int patternLabel = audioplayer.musicplayer.bassboost.R.id.pattern_label;
}
