package musicres;

/**
 * View ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class ViewIds {
    public static int cancelButton = audioplayer.musicplayer.bassboost.R.id.cancelButton;
    public static int cancelText = audioplayer.musicplayer.bassboost.R.id.cancel_text;
    public static int confirmButton = audioplayer.musicplayer.bassboost.R.id.confirmButton;
    public static int confirmText = audioplayer.musicplayer.bassboost.R.id.confirm_text;
}
