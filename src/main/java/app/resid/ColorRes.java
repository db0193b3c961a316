/*
 * Holds int values for colors as public static fields. The numbered ones are fixed literals, while
 * tint is read from R.color.tint.
 */
package app.resid;

import audioplayer.musicplayer.bassboost.R;

public abstract class ColorRes {
    public static int color_7f060036 = 2131099702;
    public static int color_7f060077 = 2131099767;
    public static int color_7f06007c = 2131099772;
    public static int color_7f06013d = 2131099965;
    public static int color_7f06014a = 2131099978;
    public static int color_7f060566 = 2131101030;
    public static int tint = R.color.tint;
}
