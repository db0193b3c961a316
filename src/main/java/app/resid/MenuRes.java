/*
 * Holds int values under menu names: fourteen numbered fields with fixed literals and one named
 * field.
 */
package app.resid;

import audioplayer.musicplayer.bassboost.R;

public abstract class MenuRes {
    public static int menu_7f0f0004 = 2131689476;
    public static int menu_7f0f0005 = 2131689477;
    public static int menu_7f0f0006 = 2131689478;
    public static int menu_7f0f0007 = 2131689479;
    public static int menu_7f0f0009 = 2131689481;
    public static int menu_7f0f000a = 2131689482;
    public static int menu_7f0f000b = 2131689483;
    public static int menu_7f0f000d = 2131689485;
    public static int menu_7f0f0012 = 2131689490;
    public static int menu_7f0f0013 = 2131689491;
    public static int menu_7f0f0014 = 2131689492;
    public static int menu_7f0f0015 = 2131689493;
    public static int menu_7f0f0016 = 2131689494;
    public static int menu_7f0f0017 = 2131689495;
    /**
     * Unlike the other fields here, PLACEHOLDER reads its value from R.drawable.
     */
    public static int PLACEHOLDER = R.drawable.placeholder;
}
