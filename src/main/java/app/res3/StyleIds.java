/*
 * Holds theme style IDs: two fixed literals plus the app's dark and light themes copied from
 * R.style.
 */
package app.res3;

import audioplayer.musicplayer.bassboost.R;

public abstract class StyleIds {
    public static int styleSlotA = 2132017456;
    public static int styleSlotB = 2132017457;
    public static int darkTheme = R.style.darkTheme;
    public static int lightTheme = R.style.lightTheme;
}
