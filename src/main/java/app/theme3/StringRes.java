/*
 * Holds string resource ids in two groups. There are eighteen numbered fields with literal values,
 * rising with their number. The named fields are copied from the generated R class when StringRes
 * is first initialized. None is final, so any code may reassign them.
 */
package app.theme3;

import audioplayer.musicplayer.bassboost.R;

public abstract class StringRes {

    /**
     * Literal ids are not checked against the resource table, so a mismatch only shows when a
     * lookup fails or returns another string.
     */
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

    /**
     * These named fields are copied once at class initialization, so later changes to the source
     * values would not reach them.
     */
    public static int discardMessage = R.string.discardMessage;
    public static int emptyName = R.string.emptyName;
    public static int exitConfirmMessage = R.string.exitConfirmMessage;
    public static int fadeInFormat = R.string.fadeInFormat;
    public static int fadeOutFormat = R.string.fadeOutFormat;
    public static int fileExists = R.string.fileExists;
    public static int invalidName = R.string.invalidName;
    /**
     * nameEmpty and emptyName read separate R fields, as do nameInvalid and invalidName, so
     * changing one of a pair leaves the other alone.
     */
    public static int nameEmpty = R.string.nameEmpty;
    public static int nameInvalid = R.string.nameInvalid;
    public static int renameFailed = R.string.renameFailed;
    public static int renameSuccess = R.string.renameSuccess;
    public static int savedTitle = R.string.savedTitle;
    public static int speedFormat = R.string.speedFormat;
    public static int tempoValue = R.string.tempoValue;
    public static int unsavedTitle = R.string.unsavedTitle;
    public static int valueFormat = R.string.valueFormat;
}
