package resource;

/**
 * View ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class ViewIds {
    public static int addPasswordFragment = audioplayer.musicplayer.bassboost.R.id.add_password_fragment;
    public static int lockSettingsFragment = audioplayer.musicplayer.bassboost.R.id.settingsDetailDestination;
    public static int nextBt = audioplayer.musicplayer.bassboost.R.id.next_bt;
    public static int redrawBt = audioplayer.musicplayer.bassboost.R.id.redraw_bt;
}
