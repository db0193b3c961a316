/*
 * Icon resource ids kept as public static non-final ints, so any code may reassign them.
 */
package app.widget.ids;

public abstract class DrawableIds {
    public static int iconPlay = 2130837523;
    public static int iconPause = 2130837524;
    public static int iconNext = 2130837525;
    public static int iconPrevious = 2130837526;
    public static int iconRepeat = 2130837527;
    public static int iconShuffle = 2130837528;
}
