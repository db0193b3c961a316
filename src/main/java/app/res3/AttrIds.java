/*
 * Holds attribute IDs as mutable static ints: six fixed literals plus two copied from the
 * platform's android.R.attr when the class is initialized.
 */
package app.res3;

public abstract class AttrIds {
    public static int attrSlotA = 2130968692;
    public static int attrSlotB = 2130968693;
    public static int attrSlotC = 2130969251;
    public static int attrSlotD = 2130969252;
    public static int attrSlotE = 2130969253;
    public static int attrSlotF = 2130969254;
    public static int navigationBarColor = android.R.attr.navigationBarColor;
    public static int statusBarColor = android.R.attr.statusBarColor;
}
