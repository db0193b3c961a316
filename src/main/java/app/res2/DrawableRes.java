/*
 * Static drawable resource ids, referred to by field name elsewhere.
 */
package app.res2;

/**
 * Drawable 资源 ID
 */
public abstract class DrawableRes {
    public static int ICON_ONE = 2131230863;
    public static int ICON_THREE = 2131230865;
    public static int ICON_TWO = 2131230864;
}
