/*
 * Holds integer literals in public static non-final fields of an abstract class that other code
 * reads directly. Nothing here ties the values to any other definition or checks them.
 */
package app.res;

public abstract class ResLayout {
    
    /**
     * layoutUpperA, at 2131493222, is larger than every layoutA to layoutZ value. Those ascend
     * from 2131493005 to 2131493221, so layoutUpperA follows layoutZ by one.
     */
    public static int layoutUpperA = 2131493222;
    
    public static int layoutA = 2131493005;
    public static int layoutB = 2131493006;
    public static int layoutC = 2131493009;
    public static int layoutD = 2131493010;
    public static int layoutE = 2131493012;
    public static int layoutF = 2131493013;
    public static int layoutG = 2131493014;
    public static int layoutH = 2131493015;
    public static int layoutI = 2131493016;
    public static int layoutJ = 2131493017;
    public static int layoutK = 2131493018;
    public static int layoutL = 2131493019;
    public static int layoutM = 2131493190;
    public static int layoutN = 2131493191;
    public static int layoutO = 2131493192;
    public static int layoutP = 2131493194;
    public static int layoutQ = 2131493195;
    public static int layoutR = 2131493196;
    public static int layoutS = 2131493206;
    public static int layoutT = 2131493207;
    public static int layoutU = 2131493208;
    public static int layoutV = 2131493210;
    public static int layoutW = 2131493212;
    public static int layoutX = 2131493215;
    public static int layoutY = 2131493216;
    public static int layoutZ = 2131493221;
    
}
