package app.res;

/**
 * View ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class ViewIds {
    public static int loading_button = audioplayer.musicplayer.bassboost.R.id.loading_button;
    public static int validation_code_view = audioplayer.musicplayer.bassboost.R.id.validation_code_view;
}
