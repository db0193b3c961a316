/*
 * Holds color resource identifiers as mutable static ints read by other code.
 */
package ab;

public abstract class ColorIds {
    public static int colorDefault = 2131099706;
    public static int colorError = 2131099906;
    public static int colorHighlight = 2131099709;
    public static int colorSecondary = 2131099907;
}
