/*
 * One public static int id; it is not final, so any code can reassign it.
 */
package app.attrs2;

public abstract class StyleIds {
    public static int id = 2131886082;
}
