/*
 * Holds two string-array resource ids in public static fields that any code may reassign.
 */
package app.resources.ids;

public abstract class StringArrayIds {
    public static int firstId;
    public static int secondId = 0x7f0f0019;

    static {
        firstId = 0x7f0f0018;
    }
}
