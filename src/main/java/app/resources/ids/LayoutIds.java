/*
 * Holds one layout resource id in a public, reassignable static field.
 */
package app.resources.ids;

public abstract class LayoutIds {
    public static int layoutId;

    static {
        layoutId = 0x7f0c0027;
    }
}
