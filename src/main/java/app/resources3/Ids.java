package app.resources3;

import audioplayer.musicplayer.bassboost.R;

/** View ids of the equalizer screens, by the names the code reads. */
public abstract class Ids {
    public static int itemIcon = R.id.area6_item_icon;
    public static int itemTitle = R.id.area6_item_title;
    public static int bandSeekbar = R.id.area6_band_seekbar;
    public static int bandLabel = R.id.area6_band_label;
    public static int backButton = R.id.area6_back;
    public static int enableSwitch = R.id.area6_enable_switch;
    public static int bezierView = R.id.area6_bezier;
    public static int presetTextView = R.id.area6_preset;
    public static int effectNameTextView = R.id.area6_effect_name;
    public static int effectRecyclerView = R.id.area6_bands;
    public static int bassSeekbar = R.id.area6_bass;
    public static int virtualizerSeekbar = R.id.area6_virtualizer;
    public static int adContainer = R.id.area6_ad;
}
