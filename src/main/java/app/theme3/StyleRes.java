/*
 * Holds style resource ids as reassignable static ints. Three are literal values, and four are
 * copied from the generated R class at class initialization.
 */
package app.theme3;

import audioplayer.musicplayer.bassboost.R;

public abstract class StyleRes {

    public static int style1 = 2132017459;

    public static int style2 = 2132017461;

    public static int style3 = 2132018389;

    public static int bottomDialogAnimation = R.style.bottomDialogAnimation;
    public static int dialogAnimation = R.style.dialogAnimation;
    public static int dialogTheme = R.style.dialogTheme;
    public static int popupMenu = R.style.popupMenu;
}
