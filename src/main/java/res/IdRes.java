package res;

/**
 * View ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class IdRes {
    public static int actionBack = audioplayer.musicplayer.bassboost.R.id.action_back;
    public static int actionSearch = audioplayer.musicplayer.bassboost.R.id.action_search;
    public static int back = audioplayer.musicplayer.bassboost.R.id.back;
    public static int closeButton = audioplayer.musicplayer.bassboost.R.id.closeButton;
    public static int controlLayout = audioplayer.musicplayer.bassboost.R.id.control_layout;
    public static int fragmentContainer = audioplayer.musicplayer.bassboost.R.id.fragmentContainer;
    public static int ivMore = audioplayer.musicplayer.bassboost.R.id.iv_more;
    public static int listButton = audioplayer.musicplayer.bassboost.R.id.list_button;
    public static int playButton = audioplayer.musicplayer.bassboost.R.id.playButton;
    public static int progressBar = audioplayer.musicplayer.bassboost.R.id.progressBar;
    public static int rootLayout = audioplayer.musicplayer.bassboost.R.id.rootLayout;
    public static int search = audioplayer.musicplayer.bassboost.R.id.search;
    public static int thumbImage = audioplayer.musicplayer.bassboost.R.id.thumb_image;
    public static int timeText = audioplayer.musicplayer.bassboost.R.id.time_text;
    public static int titleText = audioplayer.musicplayer.bassboost.R.id.titleText;
    public static int topBar = audioplayer.musicplayer.bassboost.R.id.top_bar;
}
