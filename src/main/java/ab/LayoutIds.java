/*
 * Holds two layout resource identifiers as mutable static ints.
 */
package ab;

public abstract class LayoutIds {
    public static int layoutAlternate = 2131493299;
    public static int layoutDefault = 2131493119;
}
