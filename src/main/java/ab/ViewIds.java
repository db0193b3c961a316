/*
 * Holds five view identifiers as mutable static ints looked up by other code.
 */
package ab;

public abstract class ViewIds {
    public static int viewIdAction = 2131297991;
    public static int viewIdContainer = 2131297719;
    public static int viewIdIcon = 2131297712;
    public static int viewIdSubtitle = 2131297007;
    public static int viewIdTitle = 2131296728;
}
