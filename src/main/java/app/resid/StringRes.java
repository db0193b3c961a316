/*
 * Holds int values for strings as public static fields: fifty numbered fields with fixed literals,
 * plus fileLabel and filesLabel.
 */
package app.resid;

import audioplayer.musicplayer.bassboost.R;

public abstract class StringRes {
    /**
     * The numbered values sit as literals in this class, so changing what they hold means editing
     * this file. Because the fields are public, static and not final, other code can also
     * overwrite them at runtime, and every later read sees that change.
     */
    public static int string_7f1305c3 = 2131953091;
    public static int string_7f1305c4 = 2131953092;
    public static int string_7f1305e6 = 2131953126;
    public static int string_7f1305e7 = 2131953127;
    public static int string_7f130611 = 2131953169;
    public static int string_7f130613 = 2131953171;
    public static int string_7f13067a = 2131953274;
    public static int string_7f130680 = 2131953280;
    public static int string_7f130681 = 2131953281;
    public static int string_7f1306c6 = 2131953350;
    public static int string_7f1306c7 = 2131953351;
    public static int string_7f1306c8 = 2131953352;
    public static int string_7f1306c9 = 2131953353;
    public static int string_7f1306ca = 2131953354;
    public static int string_7f1306cb = 2131953355;
    public static int string_7f1306cc = 2131953356;
    public static int string_7f1306cd = 2131953357;
    public static int string_7f1306ce = 2131953358;
    public static int string_7f1306cf = 2131953359;
    public static int string_7f1306d0 = 2131953360;
    public static int string_7f1306d1 = 2131953361;
    public static int string_7f1306d2 = 2131953362;
    public static int string_7f1306dd = 2131953373;
    public static int string_7f13076a = 2131953514;
    public static int string_7f130047 = 2131951687;
    public static int string_7f130063 = 2131951715;
    public static int string_7f130064 = 2131951716;
    public static int string_7f130070 = 2131951728;
    public static int string_7f130071 = 2131951729;
    public static int string_7f130100 = 2131951872;
    public static int string_7f13028b = 2131952267;
    public static int string_7f1302e3 = 2131952355;
    public static int string_7f1302f0 = 2131952368;
    public static int string_7f13033f = 2131952447;
    public static int string_7f130365 = 2131952485;
    public static int string_7f130366 = 2131952486;
    public static int string_7f130483 = 2131952771;
    public static int string_7f130485 = 2131952773;
    public static int string_7f1304c9 = 2131952841;
    public static int string_7f1304ea = 2131952874;
    public static int string_7f1304eb = 2131952875;
    public static int string_7f1304f9 = 2131952889;
    public static int string_7f130509 = 2131952905;
    public static int string_7f130521 = 2131952929;
    public static int string_7f130522 = 2131952930;
    public static int string_7f130523 = 2131952931;
    public static int string_7f130524 = 2131952932;
    public static int string_7f130531 = 2131952945;
    public static int string_7f13054b = 2131952971;
    public static int string_7f130553 = 2131952979;
    /**
     * fileLabel and filesLabel instead copy R.string.fileLabel and R.string.filesLabel when
     * StringRes is first initialized, so they track the app's R class.
     */
    public static int fileLabel = R.string.fileLabel;
    public static int filesLabel = R.string.filesLabel;
}
