/*
 * Holds six layout resource IDs as fixed integer literals in non-final static int fields.
 */
package app.res3;

public abstract class LayoutIds {
    public static int layoutSlotA = 2131492913;
    public static int layoutSlotB = 2131492924;
    public static int layoutSlotC = 2131492940;
    public static int layoutSlotD = 2131493137;
    public static int layoutSlotE = 2131493265;
    public static int layoutSlotF = 2131493266;
}
