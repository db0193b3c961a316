/*
 * Two fixed int literals with no link to R.
 */
package app.resid;

public abstract class ViewIdRes {
    public static int res_7f140128 = 2132017448;
    public static int res_7f1404f0 = 2132018416;
}
