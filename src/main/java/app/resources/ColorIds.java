/*
 * Gathers the colour, style and drawable ids that other code reads by name, each taken from the
 * app's generated R class when the class is initialised. The fields are static but not final. That
 * means readers fetch them at run time instead of inlining constants, and any assignment would
 * change the id for every reader. Some names are aliases: textPrimary and text_primary hold the
 * same id, as do textSecondary and text_secondary, so either spelling resolves the same colour.
 */
package app.resources;

/**
 * Style ids and colour ids and drawable ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class ColorIds {
    /**
     * This is a style resource id, not a colour, so it must go where a style is expected, never to
     * getColor.
     */
    public static int ACCENT_COLOR = audioplayer.musicplayer.bassboost.R.style.accent_color;
    public static int a = audioplayer.musicplayer.bassboost.R.color.a;
    public static int album_title_text = audioplayer.musicplayer.bassboost.R.color.album_title_text;
    public static int backgroundColor = audioplayer.musicplayer.bassboost.R.color.background_color;
    public static int color_FFCFD3D4 = audioplayer.musicplayer.bassboost.R.color.color_ffcfd3_d4;
    public static int color_FFFFFFFF = audioplayer.musicplayer.bassboost.R.color.color_ffffffff;
    public static int color_text_track = audioplayer.musicplayer.bassboost.R.color.color_text_track;
    /**
     * A drawable id rather than a colour; AppSettings.loadDefaultArt shows it when a song has no
     * picture.
     */
    public static int defaultCover = audioplayer.musicplayer.bassboost.R.drawable.default_cover;
    public static int detail_background = audioplayer.musicplayer.bassboost.R.color.detail_background;
    public static int dialogBackground = audioplayer.musicplayer.bassboost.R.color.dialog_background;
    public static int divider = audioplayer.musicplayer.bassboost.R.color.divider;
    public static int f = audioplayer.musicplayer.bassboost.R.color.f;
    public static int g = audioplayer.musicplayer.bassboost.R.color.g;
    public static int l = audioplayer.musicplayer.bassboost.R.color.l;
    public static int letterBackground = audioplayer.musicplayer.bassboost.R.color.letter_background;
    public static int menu_icon_color = audioplayer.musicplayer.bassboost.R.color.menu_icon_color;
    public static int ml9_color_console_text = audioplayer.musicplayer.bassboost.R.color.ml9_color_console_text;
    public static int ml9_library_detail_song_item_selected = audioplayer.musicplayer.bassboost.R.color.ml9_library_detail_song_item_selected;
    public static int ml9_library_detail_song_item_subtitle = audioplayer.musicplayer.bassboost.R.color.ml9_library_detail_song_item_subtitle;
    public static int ml9_library_detail_song_item_title = audioplayer.musicplayer.bassboost.R.color.ml9_library_detail_song_item_title;
    public static int selected_text = audioplayer.musicplayer.bassboost.R.color.selected_text;
    public static int subtitle_text = audioplayer.musicplayer.bassboost.R.color.subtitle_text;
    /**
     * Same id as text_primary below.
     */
    public static int textPrimary = audioplayer.musicplayer.bassboost.R.color.text_primary;
    /**
     * Same id as text_secondary below.
     */
    public static int textSecondary = audioplayer.musicplayer.bassboost.R.color.text_secondary;
    public static int text_primary = audioplayer.musicplayer.bassboost.R.color.text_primary;
    public static int text_secondary = audioplayer.musicplayer.bassboost.R.color.text_secondary;
    public static int theme_color = audioplayer.musicplayer.bassboost.R.color.theme_color;
    public static int title_text = audioplayer.musicplayer.bassboost.R.color.title_text;
    public static int translucent_white_10 = audioplayer.musicplayer.bassboost.R.color.translucent_white_10;
}
