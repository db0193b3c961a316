/*
 * Dimension resource IDs, with separate menu heights for portrait and landscape.
 */
package app.resources2;

public abstract class DimenRes {
    public static int d_5dp = 2131166083;
    public static int menuHeightLandscape = 2131166086;
    public static int menuHeightPortrait = 2131166087;
}
