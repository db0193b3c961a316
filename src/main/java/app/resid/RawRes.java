/*
 * Two fixed int literals with no link to R.
 */
package app.resid;

public abstract class RawRes {
    public static int raw_7f120003 = 2131886083;
    public static int raw_7f120004 = 2131886084;
}
