/*
 * Gathers drawable ids for sort-direction icons, layout toggles, play and pause icons,
 * placeholders, a folder icon, a progress drawable and a checkbox background. All fields are
 * non-final statics, so each is read at run time.
 */
package res;

/**
 * Drawable ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class DrawableRes {
    /**
     * Sort icons come in ascending and descending pairs for count, date, duration, name and size.
     */
    public static int countAsc = audioplayer.musicplayer.bassboost.R.drawable.count_asc;
    public static int countDesc = audioplayer.musicplayer.bassboost.R.drawable.count_desc;
    /**
     * coverPlaceholder, placeholderCover and videoPlaceholder all hold the cover_placeholder
     * drawable, but as separate fields.
     */
    public static int coverPlaceholder = audioplayer.musicplayer.bassboost.R.drawable.cover_placeholder;
    public static int dateAsc = audioplayer.musicplayer.bassboost.R.drawable.date_asc;
    public static int dateDesc = audioplayer.musicplayer.bassboost.R.drawable.date_desc;
    public static int durationAsc = audioplayer.musicplayer.bassboost.R.drawable.duration_asc;
    public static int durationDesc = audioplayer.musicplayer.bassboost.R.drawable.duration_desc;
    public static int folderIcon = audioplayer.musicplayer.bassboost.R.drawable.folder_icon;
    public static int icAudioPlaceholder = audioplayer.musicplayer.bassboost.R.drawable.ic_audio_placeholder;
    public static int icPause = audioplayer.musicplayer.bassboost.R.drawable.ic_pause;
    public static int icPlay = audioplayer.musicplayer.bassboost.R.drawable.ic_play;
    /**
     * A pair of drawables, one for the grid layout and one for the list layout.
     */
    public static int layoutGrid = audioplayer.musicplayer.bassboost.R.drawable.layout_grid;
    public static int layoutList = audioplayer.musicplayer.bassboost.R.drawable.layout_list;
    public static int nameAsc = audioplayer.musicplayer.bassboost.R.drawable.name_asc;
    public static int nameDesc = audioplayer.musicplayer.bassboost.R.drawable.name_desc;
    public static int sizeAsc = audioplayer.musicplayer.bassboost.R.drawable.size_asc;
    public static int sizeDesc = audioplayer.musicplayer.bassboost.R.drawable.size_desc;
    /**
     * Name and resource differ here: progressDrawable holds area4_play_progress.
     */
    public static int progressDrawable = audioplayer.musicplayer.bassboost.R.drawable.area4_play_progress;
    public static int placeholderCover = audioplayer.musicplayer.bassboost.R.drawable.cover_placeholder;
    /**
     * checkboxBackground likewise holds area4_checkbox_background.
     */
    public static int checkboxBackground = audioplayer.musicplayer.bassboost.R.drawable.area4_checkbox_background;
    public static int videoPlaceholder = audioplayer.musicplayer.bassboost.R.drawable.cover_placeholder;
}
