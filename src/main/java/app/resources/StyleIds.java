/*
 * Holds three style ids as literals named after their values, and one read from
 * R.style.Theme_AppCompat_Light.
 */
package app.resources;

import audioplayer.musicplayer.bassboost.R;

public abstract class StyleIds {
    public static int style_2131886083 = 2131886083;
    public static int style_2131886084 = 2131886084;
    public static int style_2131886085 = 2131886085;
    public static int Theme_AppCompat_Light = R.style.Theme_AppCompat_Light;
}
