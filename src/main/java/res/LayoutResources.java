/*
 * Layout ids for the widget-add dialog and for the music widget in its sizes, held in non-final
 * static fields.
 */
package res;

/**
 * Layout ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class LayoutResources {
    public static int dialog_widget_add = audioplayer.musicplayer.bassboost.R.layout.dialog_widget_add;
    /**
     * The 2x2 size has two layouts, music_widget_2x2 and music_widget_2x2_2; 4x1, 4x2 and 4x4 have
     * one each.
     */
    public static int music_widget_2x2 = audioplayer.musicplayer.bassboost.R.layout.music_widget_2x2;
    public static int music_widget_2x2_2 = audioplayer.musicplayer.bassboost.R.layout.music_widget_2x2_2;
    public static int music_widget_4x1 = audioplayer.musicplayer.bassboost.R.layout.music_widget_4x1;
    public static int music_widget_4x2 = audioplayer.musicplayer.bassboost.R.layout.music_widget_4x2;
    public static int music_widget_4x4 = audioplayer.musicplayer.bassboost.R.layout.music_widget_4x4;
}
