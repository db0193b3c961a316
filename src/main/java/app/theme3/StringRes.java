package app.theme3;

/**
 * String resource ids; getString with an id not in the resource table throws at runtime.
 */
public abstract class StringRes {

    public static int string1 = 2131952195;

    public static int string2 = 2131952199;

    public static int string3 = 2131952201;

    public static int string4 = 2131952202;

    public static int string5 = 2131952207;

    public static int string6 = 2131952210;

    public static int string7 = 2131952213;

    public static int string8 = 2131952216;

    public static int string9 = 2131952813;

    public static int string10 = 2131952814;

    public static int string11 = 2131952840;

    public static int string12 = 2131952901;

    public static int string13 = 2131952998;

    public static int string14 = 2131953104;

    public static int string15 = 2131953124;

    public static int string16 = 2131953179;

    public static int string17 = 2131953181;

    public static int string18 = 2131953185;

}
