/*
 * Each array holds one attribute, so its index in the resulting TypedArray is 0; the arrays and
 * indexes are non-final and must stay in step.
 */
package skincore;

/**
 * Attribute sets that the skin widgets read with obtainStyledAttributes, each with the index of
 * its one attribute.
 */
public abstract class StyleableAttrs {
    public static int[] SkinBackground = {android.R.attr.background};
    public static int SkinBackground_background = 0;
    public static int[] SkinTextColor = {android.R.attr.textColor};
    public static int SkinTextColor_textColor = 0;
}
