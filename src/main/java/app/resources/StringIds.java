package app.resources;

/**
 * Holds string ids as mutable static ints whose values repeat their names. They range from
 * 2131951616 to 2131953506 with no repeats. Because the fields are not final, code that caches a
 * value keeps the old number if a field is later reassigned.
 */
public abstract class StringIds {
    public static int string_2131952452 = 2131952452;
    public static int string_2131952466 = 2131952466;
    public static int string_2131952479 = 2131952479;
    public static int string_2131952503 = 2131952503;
    public static int string_2131952774 = 2131952774;
    public static int string_2131952783 = 2131952783;
    public static int string_2131952903 = 2131952903;
    public static int string_2131952904 = 2131952904;
    public static int string_2131952917 = 2131952917;
    public static int string_2131952918 = 2131952918;
    public static int string_2131952921 = 2131952921;
    public static int string_2131952922 = 2131952922;
    public static int string_2131952925 = 2131952925;
    public static int string_2131952927 = 2131952927;
    public static int string_2131952928 = 2131952928;
    public static int string_2131952941 = 2131952941;
    public static int string_2131952946 = 2131952946;
    public static int string_2131952994 = 2131952994;
    public static int string_2131953007 = 2131953007;
    public static int string_2131953008 = 2131953008;
    public static int string_2131953011 = 2131953011;
    public static int string_2131953041 = 2131953041;
    public static int string_2131953056 = 2131953056;
    public static int string_2131953057 = 2131953057;
    public static int string_2131953059 = 2131953059;
    public static int string_2131953060 = 2131953060;
    /**
     * The values drop here and then alternate with the higher run. This is declaration order only,
     * not a sort that lookups rely on.
     */
    public static int string_2131951616 = 2131951616;
    public static int string_2131953080 = 2131953080;
    public static int string_2131951656 = 2131951656;
    public static int string_2131953081 = 2131953081;
    public static int string_2131951658 = 2131951658;
    public static int string_2131953086 = 2131953086;
    public static int string_2131951660 = 2131951660;
    public static int string_2131953145 = 2131953145;
    public static int string_2131951661 = 2131951661;
    public static int string_2131953176 = 2131953176;
    public static int string_2131951663 = 2131951663;
    public static int string_2131953198 = 2131953198;
    public static int string_2131951672 = 2131951672;
    public static int string_2131953220 = 2131953220;
    public static int string_2131951686 = 2131951686;
    public static int string_2131953246 = 2131953246;
    public static int string_2131951720 = 2131951720;
    public static int string_2131953247 = 2131953247;
    public static int string_2131951842 = 2131951842;
    public static int string_2131953248 = 2131953248;
    public static int string_2131951999 = 2131951999;
    public static int string_2131953249 = 2131953249;
    public static int string_2131952023 = 2131952023;
    public static int string_2131953251 = 2131953251;
    public static int string_2131952025 = 2131952025;
    public static int string_2131953252 = 2131953252;
    public static int string_2131952100 = 2131952100;
    public static int string_2131953263 = 2131953263;
    public static int string_2131952107 = 2131952107;
    public static int string_2131953264 = 2131953264;
    public static int string_2131952230 = 2131952230;
    public static int string_2131953265 = 2131953265;
    public static int string_2131952232 = 2131952232;
    public static int string_2131953281 = 2131953281;
    public static int string_2131952233 = 2131952233;
    public static int string_2131953303 = 2131953303;
    public static int string_2131952244 = 2131952244;
    public static int string_2131953306 = 2131953306;
    public static int string_2131952309 = 2131952309;
    public static int string_2131953343 = 2131953343;
    public static int string_2131952333 = 2131952333;
    public static int string_2131953469 = 2131953469;
    public static int string_2131952377 = 2131952377;
    public static int string_2131953506 = 2131953506;
    public static int string_2131952378 = 2131952378;
    public static int string_2131952379 = 2131952379;
    public static int string_2131952384 = 2131952384;
    public static int string_2131952399 = 2131952399;
}
