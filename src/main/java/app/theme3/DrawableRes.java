/*
 * Holds drawable resource ids as reassignable public static ints. The first five are literal
 * values, and the rest are copied from the generated R class on class initialization.
 */
package app.theme3;

import audioplayer.musicplayer.bassboost.R;

public abstract class DrawableRes {

    public static int drawable1 = 2131231034;

    public static int drawable2 = 2131231035;

    public static int drawable3 = 2131231036;

    public static int drawable4 = 2131231040;

    public static int drawable5 = 2131231042;

    public static int endIcon = R.drawable.end_icon;
    public static int inputEndIcon = R.drawable.input_end_icon;
    public static int savedIcon = R.drawable.saved_icon;
    public static int unsavedIcon = R.drawable.unsaved_icon;
}
