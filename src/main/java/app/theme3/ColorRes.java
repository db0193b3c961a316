/*
 * Holds color resource ids as reassignable public static ints. The first six are hard-coded
 * literals, and the rest are copied from the generated R class when ColorRes is initialized.
 */
package app.theme3;

import audioplayer.musicplayer.bassboost.R;

public abstract class ColorRes {

    public static int color1 = 2131099822;

    public static int color2 = 2131099826;

    public static int color3 = 2131099828;

    public static int color4 = 2131099830;

    public static int color5 = 2131099831;

    public static int color6 = 2131099832;

    public static int confirmDisabled = R.color.confirmDisabled;
    public static int confirmEnabled = R.color.confirmEnabled;
    public static int textDisabled = R.color.textDisabled;
    public static int textEnabled = R.color.textEnabled;
}
