/*
 * Holds three integer literals, integerA to integerC, in public static non-final fields of an
 * abstract class.
 */
package app.res;

public abstract class ResInteger {

    public static int integerA = 2131361794;
    public static int integerB = 2131361836;
    public static int integerC = 2131361848;
    
}
