/*
 * Holds one boolean resource ID as a mutable static int.
 */
package app.res3;

public abstract class BoolIds {
    public static int boolSlotA = 2131099779;
}
