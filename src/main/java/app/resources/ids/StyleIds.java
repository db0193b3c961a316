/*
 * Holds one style resource id in a public, reassignable static field.
 */
package app.resources.ids;

public abstract class StyleIds {
    public static int styleId;

    static {
        styleId = 0x7f130539;
    }
}
