package app.resources3;

import audioplayer.musicplayer.bassboost.R;

/** View ids of the equalizer screens, by the names the code reads. */
public abstract class Ids {
    public static int itemIcon = R.id.area6_item_icon;
    public static int itemTitle = R.id.area6_item_title;
    public static int bandSeekbar = R.id.area6_band_seekbar;
    public static int bandLabel = R.id.area6_band_label;
}
