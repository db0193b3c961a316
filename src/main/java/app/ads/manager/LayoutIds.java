/*
 * Holds thirteen public, mutable static int ids, layoutId1 to layoutId13; nothing here reads or
 * reassigns them. Values rise by one except for a step of two between layoutId8 and layoutId9.
 */
package app.ads.manager;

public abstract class LayoutIds {
    public static int layoutId1 = 2131493277;
    public static int layoutId2 = 2131493278;
    public static int layoutId3 = 2131493279;
    public static int layoutId4 = 2131493280;
    public static int layoutId5 = 2131493281;
    public static int layoutId6 = 2131493282;
    public static int layoutId7 = 2131493283;
    public static int layoutId8 = 2131493284;
    public static int layoutId9 = 2131493286;
    public static int layoutId10 = 2131493287;
    public static int layoutId11 = 2131493288;
    public static int layoutId12 = 2131493289;
    public static int layoutId13 = 2131493290;
}
