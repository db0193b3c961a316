/*
 * Holds twelve integer literals, drawableA to drawableL, in public static non-final fields of an
 * abstract class. Readers get the current value at run time, and the fields cannot serve as switch
 * case labels.
 */
package app.res;

public abstract class ResDrawable {
    
    public static int drawableA = 2131231047;
    public static int drawableB = 2131231808;
    public static int drawableC = 2131232014;
    public static int drawableD = 2131232016;
    public static int drawableE = 2131232025;
    public static int drawableF = 2131232026;
    public static int drawableG = 2131232027;
    public static int drawableH = 2131232036;
    public static int drawableI = 2131232037;
    public static int drawableJ = 2131232039;
    public static int drawableK = 2131232045;
    public static int drawableL = 2131232064;
    
}
