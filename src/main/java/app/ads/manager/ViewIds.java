/*
 * Holds eight public, mutable static int ids, viewId1 to viewId8; the values rise in order but
 * with gaps after viewId5.
 */
package app.ads.manager;

public abstract class ViewIds {
    public static int viewId1 = 2131296390;
    public static int viewId2 = 2131296391;
    public static int viewId3 = 2131296392;
    public static int viewId4 = 2131296393;
    public static int viewId5 = 2131296394;
    public static int viewId6 = 2131296397;
    public static int viewId7 = 2131296401;
    public static int viewId8 = 2131296403;
}
