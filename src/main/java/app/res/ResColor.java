/*
 * Holds seven integer literals, colorA to colorG, in public static non-final fields of an abstract
 * class that other code reads directly.
 */
package app.res;

public abstract class ResColor {
    
    public static int colorA = 2131099852;
    public static int colorB = 2131099880;
    public static int colorC = 2131100653;
    public static int colorD = 2131100680;
    public static int colorE = 2131100707;
    public static int colorF = 2131100708;
    public static int colorG = 2131100711;
    
}
