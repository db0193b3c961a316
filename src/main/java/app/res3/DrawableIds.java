/*
 * Holds eight drawable resource IDs as fixed integer literals in non-final static fields, so any
 * code can reassign them for every reader.
 */
package app.res3;

public abstract class DrawableIds {
    public static int drawableSlotA = 2131230875;
    public static int drawableSlotB = 2131231547;
    public static int drawableSlotC = 2131231550;
    public static int drawableSlotD = 2131231551;
    public static int drawableSlotE = 2131231552;
    public static int drawableSlotF = 2131231568;
    public static int drawableSlotG = 2131231569;
    public static int drawableSlotH = 2131232367;
}
