/*
 * Holds one public, mutable static int id; nothing here assigns it another value.
 */
package app.ads.manager;

public abstract class DimenIds {
    public static int dimenId = 2131166053;
}
