/*
 * Holds one mutable integer ID for an attribute resource.
 */
package app.resources2;

public abstract class AttrRes {
    public static int menuHeightLandscape = 2130771997;
}
