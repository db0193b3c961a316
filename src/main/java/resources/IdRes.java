package resources;

/**
 * View ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class IdRes {
    public static int actionDelete = audioplayer.musicplayer.bassboost.R.id.action_delete;
    public static int actionGrid = audioplayer.musicplayer.bassboost.R.id.action_grid;
    public static int actionList = audioplayer.musicplayer.bassboost.R.id.action_list;
    public static int actionSearch = audioplayer.musicplayer.bassboost.R.id.action_search;
    public static int actionSelectAll = audioplayer.musicplayer.bassboost.R.id.action_select_all;
    public static int actionSortDefault = audioplayer.musicplayer.bassboost.R.id.action_sort_default;
    public static int actionSortDialog = audioplayer.musicplayer.bassboost.R.id.action_sort_dialog;
    public static int actionSortLoad = audioplayer.musicplayer.bassboost.R.id.action_sort_load;
    public static int fragmentContainer = audioplayer.musicplayer.bassboost.R.id.fragmentContainer;
}
