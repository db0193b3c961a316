/*
 * Holds sixty-one view ids as public static int fields set from hard-coded literals rather than
 * from the generated R class. Because the fields are not final, they are not compile-time
 * constants and cannot serve as switch case labels. Any code can also reassign one, which changes
 * what every later reader sees.
 */
package app.theme3;

public abstract class IdRes {

    /**
     * Values rise strictly from viewId1 to viewId61, so the numbering follows the numeric order of
     * the ids.
     */
    public static int viewId1 = 2131296380;

    public static int viewId2 = 2131296512;

    public static int viewId3 = 2131296513;

    public static int viewId4 = 2131296520;

    public static int viewId5 = 2131296524;

    public static int viewId6 = 2131296527;

    public static int viewId7 = 2131296528;

    public static int viewId8 = 2131296529;

    public static int viewId9 = 2131296532;

    public static int viewId10 = 2131296535;

    public static int viewId11 = 2131296545;

    public static int viewId12 = 2131296553;

    public static int viewId13 = 2131296554;

    public static int viewId14 = 2131296558;

    public static int viewId15 = 2131296559;

    public static int viewId16 = 2131296563;

    public static int viewId17 = 2131296565;

    public static int viewId18 = 2131296566;

    public static int viewId19 = 2131296567;

    public static int viewId20 = 2131296569;

    public static int viewId21 = 2131296570;

    public static int viewId22 = 2131296572;

    public static int viewId23 = 2131296574;

    public static int viewId24 = 2131296575;

    public static int viewId25 = 2131296576;

    public static int viewId26 = 2131296577;

    public static int viewId27 = 2131296578;

    public static int viewId28 = 2131296581;

    public static int viewId29 = 2131296590;

    /**
     * Each literal must equal the id a layout gives the matching view, because findViewById
     * returns null for an id that matches no view.
     */
    public static int viewId30 = 2131296861;

    public static int viewId31 = 2131297086;

    public static int viewId32 = 2131297088;

    public static int viewId33 = 2131297092;

    public static int viewId34 = 2131297093;

    public static int viewId35 = 2131297096;

    public static int viewId36 = 2131297345;

    public static int viewId37 = 2131297966;

    public static int viewId38 = 2131297967;

    public static int viewId39 = 2131297973;

    public static int viewId40 = 2131298020;

    public static int viewId41 = 2131298212;

    public static int viewId42 = 2131298213;

    public static int viewId43 = 2131298214;

    public static int viewId44 = 2131298215;

    public static int viewId45 = 2131298216;

    public static int viewId46 = 2131298218;

    public static int viewId47 = 2131298219;

    public static int viewId48 = 2131298243;

    public static int viewId49 = 2131298283;

    public static int viewId50 = 2131298291;

    public static int viewId51 = 2131298335;

    public static int viewId52 = 2131298340;

    public static int viewId53 = 2131298341;

    public static int viewId54 = 2131298344;

    public static int viewId55 = 2131298361;

    public static int viewId56 = 2131298409;

    public static int viewId57 = 2131298507;

    public static int viewId58 = 2131298516;

    public static int viewId59 = 2131298519;

    public static int viewId60 = 2131298529;

    /**
     * Every literal here is distinct, so no two fields alias the same view.
     */
    public static int viewId61 = 2131298616;

}
