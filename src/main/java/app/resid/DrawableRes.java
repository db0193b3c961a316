/*
 * Holds int values for drawables: four numbered fields with fixed literals, plus albumPlaceholder
 * and background taken from R.drawable.
 */
package app.resid;

import audioplayer.musicplayer.bassboost.R;

public abstract class DrawableRes {
    public static int drawable_7f0800ee = 2131230958;
    public static int drawable_7f0801fc = 2131231228;
    public static int drawable_7f080271 = 2131231345;
    public static int drawable_7f08039a = 2131231642;
    public static int albumPlaceholder = R.drawable.album_placeholder;
    public static int background = R.drawable.background;
}
