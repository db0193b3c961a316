/*
 * Holds one public, mutable static int id; nothing here assigns it another value.
 */
package app.ads.manager;

public abstract class StringIds {
    public static int stringId = 2131100784;
}
