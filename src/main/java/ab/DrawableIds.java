/*
 * Holds one drawable resource identifier as a mutable static int.
 */
package ab;

public abstract class DrawableIds {
    public static int drawableDefault = 2131231908;
}
