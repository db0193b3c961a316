/*
 * Two public static int ids; they are not final, so any code can reassign them.
 */
package app.attrs2;

public abstract class AnimIds {
    public static int idA = 2131952992;
    public static int idB = 2131952993;
}
