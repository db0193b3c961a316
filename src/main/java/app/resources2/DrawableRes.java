/*
 * Drawable resource IDs kept in public static fields that are not final. They are therefore not
 * compile-time constants, cannot be used as switch case labels, and can be reassigned by any code.
 * The upper entries are literal numbers; the group from defaultThumbnail on copies IDs from the
 * generated R class.
 */
package app.resources2;

import audioplayer.musicplayer.bassboost.R;

public abstract class DrawableRes {
    public static int ic_bitrate = 2131231528;
    public static int abc_space_33 = 2131231675;
    public static int abc_space_lock = 2131231676;
    public static int dark_list_item_background = 2131232328;
    public static int edittext_cursor = 2131232330;
    public static int edittext_cursor_trans = 2131232331;
    public static int file_picture_normal = 2131232340;
    public static int hoverdown_ddsk_btn = 2131232341;
    public static int ic_arrow_back_black_48dp = 2131232352;
    public static int ic_arrow_forward_black_48dp = 2131232357;
    public static int selector_down_btn = 2131232403;
    public static int spinner_style_default = 2131232404;
    public static int transparent_nav_bottom_button_style = 2131232405;
    /**
     * Field names here need not match the R names they copy; defaultThumbnail, for example, reads
     * default_thumbnail.
     */
    public static int defaultThumbnail = R.drawable.default_thumbnail;
    public static int loop_button_bg = R.drawable.loop_button_bg;
    public static int loop_disabled_bg = R.drawable.loop_disabled_bg;
    public static int loop_enabled_bg = R.drawable.loop_enabled_bg;
    public static int loop_seekbar_progress = R.drawable.loop_seekbar_progress;
    public static int videoPlaceholder = R.drawable.video_placeholder;
}
