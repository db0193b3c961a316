/*
 * Color resource IDs kept as public static, non-final int fields that callers pass to resource
 * lookups. Most hold literal numbers, while the two loop_ entries copy their IDs from the app's
 * generated R class.
 */
package app.resources2;

import audioplayer.musicplayer.bassboost.R;

public abstract class ColorRes {
    public static int btn_color = 2131100971;
    public static int colorAccent = 2131100972;
    public static int color_press_green = 2131100981;
    public static int color_red = 2131100983;
    public static int color_white = 2131100986;
    public static int colorPrimary = 2131100989;
    public static int colorPrimaryDark = 2131100992;
    public static int customMenuItemTextColor = 2131101003;
    public static int TextColorHightlight = 2131101030;
    public static int loop_disabled = R.color.loop_disabled;
    public static int loop_enabled = R.color.loop_enabled;
}
