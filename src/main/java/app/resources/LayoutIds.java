package app.resources;

/**
 * Holds layout ids in the same pattern as the view ids: an abstract namespace of mutable static
 * ints whose values repeat their names. Values here run from 2131492901 to 2131493372, and none
 * repeats. Keep a new id distinct from every other field here, since two names sharing a value
 * would be indistinguishable at lookup.
 */
public abstract class LayoutIds {
    public static int layout_2131493021 = 2131493021;
    public static int layout_2131493022 = 2131493022;
    public static int layout_2131493026 = 2131493026;
    public static int layout_2131493027 = 2131493027;
    public static int layout_2131493028 = 2131493028;
    public static int layout_2131493036 = 2131493036;
    public static int layout_2131493037 = 2131493037;
    public static int layout_2131493038 = 2131493038;
    public static int layout_2131493039 = 2131493039;
    public static int layout_2131493042 = 2131493042;
    public static int layout_2131493046 = 2131493046;
    public static int layout_2131493047 = 2131493047;
    public static int layout_2131493053 = 2131493053;
    public static int layout_2131493054 = 2131493054;
    public static int layout_2131493058 = 2131493058;
    public static int layout_2131493060 = 2131493060;
    public static int layout_2131493062 = 2131493062;
    public static int layout_2131493064 = 2131493064;
    public static int layout_2131493066 = 2131493066;
    public static int layout_2131493068 = 2131493068;
    public static int layout_2131493071 = 2131493071;
    public static int layout_2131493073 = 2131493073;
    public static int layout_2131493076 = 2131493076;
    public static int layout_2131493077 = 2131493077;
    public static int layout_2131493080 = 2131493080;
    public static int layout_2131493084 = 2131493084;
    /**
     * From here the declarations alternate between two value runs. Only readability depends on
     * order, so they can be regrouped freely.
     */
    public static int layout_2131492901 = 2131492901;
    public static int layout_2131493088 = 2131493088;
    public static int layout_2131492918 = 2131492918;
    public static int layout_2131493089 = 2131493089;
    public static int layout_2131492919 = 2131492919;
    public static int layout_2131493091 = 2131493091;
    public static int layout_2131492920 = 2131492920;
    public static int layout_2131493092 = 2131493092;
    public static int layout_2131492944 = 2131492944;
    public static int layout_2131493094 = 2131493094;
    public static int layout_2131492948 = 2131492948;
    public static int layout_2131493103 = 2131493103;
    public static int layout_2131492949 = 2131492949;
    public static int layout_2131493104 = 2131493104;
    public static int layout_2131492950 = 2131492950;
    public static int layout_2131493112 = 2131493112;
    public static int layout_2131492951 = 2131492951;
    public static int layout_2131493134 = 2131493134;
    public static int layout_2131492957 = 2131492957;
    public static int layout_2131493163 = 2131493163;
    public static int layout_2131492958 = 2131492958;
    public static int layout_2131493263 = 2131493263;
    public static int layout_2131492965 = 2131492965;
    public static int layout_2131493273 = 2131493273;
    public static int layout_2131492967 = 2131492967;
    public static int layout_2131493298 = 2131493298;
    public static int layout_2131492969 = 2131492969;
    public static int layout_2131493366 = 2131493366;
    public static int layout_2131492970 = 2131492970;
    public static int layout_2131493370 = 2131493370;
    public static int layout_2131492971 = 2131492971;
    public static int layout_2131493371 = 2131493371;
    public static int layout_2131492972 = 2131492972;
    public static int layout_2131493372 = 2131493372;
    public static int layout_2131492973 = 2131492973;
    public static int layout_2131492974 = 2131492974;
    public static int layout_2131492975 = 2131492975;
    public static int layout_2131492976 = 2131492976;
    public static int layout_2131492977 = 2131492977;
    public static int layout_2131492978 = 2131492978;
    public static int layout_2131492980 = 2131492980;
    public static int layout_2131492981 = 2131492981;
    public static int layout_2131492983 = 2131492983;
}
