/*
 * Copies view ids out of the app's generated R class into static fields, each filled once when the
 * class is first loaded and kept until something assigns it again. The class is abstract and
 * declares no constructor, so only these fields are used.
 */
package app.resources3;

/**
 * View ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class Ids {
    /**
     * These fields are static but not final, so they are not compile-time constants. They cannot
     * be switch case labels, and an assignment to one changes the id that every later reader gets.
     */
    public static int adContainer = audioplayer.musicplayer.bassboost.R.id.ad_container;
    /**
     * Some resource names keep camel case (addButton, cancelButton, itemIcon, recyclerView) and
     * the rest are snake case. Each right-hand side must spell the R entry exactly, so renaming a
     * view id in a layout breaks compilation here until it is changed too.
     */
    public static int addButton = audioplayer.musicplayer.bassboost.R.id.addButton;
    public static int backButton = audioplayer.musicplayer.bassboost.R.id.back_button;
    public static int bandLabel = audioplayer.musicplayer.bassboost.R.id.band_label;
    public static int bandSeekbar = audioplayer.musicplayer.bassboost.R.id.band_seekbar;
    public static int bassSeekbar = audioplayer.musicplayer.bassboost.R.id.bass_seekbar;
    public static int bezierView = audioplayer.musicplayer.bassboost.R.id.bezier_view;
    public static int cancelButton = audioplayer.musicplayer.bassboost.R.id.cancelButton;
    public static int confirmButton = audioplayer.musicplayer.bassboost.R.id.confirmButton;
    public static int container = audioplayer.musicplayer.bassboost.R.id.container;
    public static int effectNameTextView = audioplayer.musicplayer.bassboost.R.id.effect_name_text_view;
    public static int effectRecyclerView = audioplayer.musicplayer.bassboost.R.id.effect_recycler_view;
    public static int enableSwitch = audioplayer.musicplayer.bassboost.R.id.enable_switch;
    public static int itemAction = audioplayer.musicplayer.bassboost.R.id.item_action;
    public static int itemIcon = audioplayer.musicplayer.bassboost.R.id.itemIcon;
    public static int itemTitle = audioplayer.musicplayer.bassboost.R.id.item_title;
    public static int nameInput = audioplayer.musicplayer.bassboost.R.id.name_input;
    public static int presetTextView = audioplayer.musicplayer.bassboost.R.id.preset_text_view;
    public static int recyclerView = audioplayer.musicplayer.bassboost.R.id.recyclerView;
    public static int title = audioplayer.musicplayer.bassboost.R.id.title;
    public static int virtualizerSeekbar = audioplayer.musicplayer.bassboost.R.id.virtualizer_seekbar;
}
