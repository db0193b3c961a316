/*
 * Holds a single raw resource ID in a non-final static field.
 */
package app.res3;

public abstract class RawIds {
    public static int rawSlotA = 2131623944;
}
