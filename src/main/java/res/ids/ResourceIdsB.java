/*
 * Holds nine resource identifiers as public static int fields; none is final, so any code can
 * reassign them, and the abstract class cannot be instantiated with new.
 */
package res.ids;

public abstract class ResourceIdsB {
    public static int resourceA  = 2131296595;
    public static int resourceB  = 2131296702;
    public static int resourceC  = 2131296768;
    public static int resourceD  = 2131296994;
    public static int resourceE  = 2131297345;
    public static int resourceF  = 2131297585;
    public static int resourceG = 2131297649;
    public static int resourceH = 2131297952;
    public static int resourceI = 2131298197;
}
