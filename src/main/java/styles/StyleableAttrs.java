/*
 * Each attribute array holds one entry, so its index is 0, because the TypedArray that
 * obtainStyledAttributes returns follows the array's order.
 */
package styles;

/**
 * Attribute sets that the skin helpers read with obtainStyledAttributes, each with the index of
 * its one attribute.
 */
public abstract class StyleableAttrs {
    public static int[] BACKGROUND_ATTRS = {android.R.attr.background};
    public static int BACKGROUND_INDEX = 0;
    public static int[] TEXT_COLOR_ATTRS = {android.R.attr.textColor};
    public static int TEXT_COLOR_INDEX = 0;
}
