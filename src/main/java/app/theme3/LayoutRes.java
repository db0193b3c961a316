/*
 * Holds seven layout resource ids as hard-coded, reassignable static ints, numbered in ascending
 * order of value.
 */
package app.theme3;

public abstract class LayoutRes {

    public static int layout1 = 2131492900;

    public static int layout2 = 2131493031;

    public static int layout3 = 2131493032;

    public static int layout4 = 2131493033;

    public static int layout5 = 2131493034;

    public static int layout6 = 2131493035;

    public static int layout7 = 2131493085;

}
