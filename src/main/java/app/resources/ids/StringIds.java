/*
 * Holds two string resource ids in public static fields that any code may reassign.
 */
package app.resources.ids;

public abstract class StringIds {
    public static int firstId;
    public static int secondId = 0x7f060566;

    static {
        firstId = 0x7f06007c;
    }
}
