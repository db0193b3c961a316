/*
 * Copies six layout ids from the app's R class into static int fields when the class loads. A
 * field holds only the id, so a LayoutInflater still has to inflate it.
 */
package app.resources3;

/**
 * Layout ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class Layouts {
    public static int dialogName = audioplayer.musicplayer.bassboost.R.layout.dialog_name;
    public static int effectAdjust = audioplayer.musicplayer.bassboost.R.layout.effect_adjust;
    public static int itemEffect = audioplayer.musicplayer.bassboost.R.layout.item_effect;
    public static int itemEqualizerBand = audioplayer.musicplayer.bassboost.R.layout.item_equalizer_band;
    public static int itemStyle = audioplayer.musicplayer.bassboost.R.layout.item_style;
    public static int popupList = audioplayer.musicplayer.bassboost.R.layout.popup_list;
}
