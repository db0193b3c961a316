/*
 * Holds one dimension resource identifier as a mutable static int.
 */
package ab;

public abstract class DimenIds {
    public static int dimenDefault = 2131166060;
}
