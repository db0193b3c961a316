package app.theme3;

/**
 * Style ids applied as themes or styles.
 */
public abstract class StyleRes {

    public static int style1 = 2132017459;

    public static int style2 = 2132017461;

    public static int style3 = 2132018389;

}
