/*
 * One public static int id; it is not final, so any code can reassign it.
 */
package app.attrs2;

public abstract class DimenIds {
    public static int id = 2131623941;
}
