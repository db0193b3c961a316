/*
 * Holds one resource identifier as a public static int that is not final.
 */
package res.ids;

public abstract class ResourceIdsC {
    public static int resourceId  = 2131493177;
}
