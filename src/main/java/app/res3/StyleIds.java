package app.res3;

/**
 * Style resource ids kept as plain static ints.
 */
public abstract class StyleIds {
    public static int styleSlotA = 2132017456;
    public static int styleSlotB = 2132017457;
}
