/*
 * Holds one resource identifier as a public static int that any code can reassign.
 */
package res.ids;

public abstract class ResourceIdsA {
    public static int resourceId = 2131099772;
}
