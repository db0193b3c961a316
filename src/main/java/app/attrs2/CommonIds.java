/*
 * Public static int ids: thirteen fixed numeric values (idA to idM), twelve palette colour ids and
 * one thumbnail placeholder drawable id taken from the app's R class. None of them is final, so
 * callers read the current value on each use, and any code that reassigns a field changes what
 * every later reader sees.
 */
package app.attrs2;

import audioplayer.musicplayer.bassboost.R;

public abstract class CommonIds {
    public static int idA = 2131099675;
    public static int idB = 2131099676;
    public static int idC = 2131099677;
    public static int idD = 2131099678;
    public static int idE = 2131099679;
    public static int idF = 2131099680;
    public static int idG = 2131099681;
    public static int idH = 2131099682;
    public static int idI = 2131099683;
    public static int idJ = 2131099684;
    public static int idK = 2131099685;
    public static int idL = 2131099686;
    public static int idM = 2131100839;
    /**
     * The palette fields are listed in text order (1, 10, 11, 12, 2 and on), which says nothing
     * about the order in which the colours are used.
     */
    public static int paletteColor1 = R.color.paletteColor1;
    public static int paletteColor10 = R.color.paletteColor10;
    public static int paletteColor11 = R.color.paletteColor11;
    public static int paletteColor12 = R.color.paletteColor12;
    public static int paletteColor2 = R.color.paletteColor2;
    public static int paletteColor3 = R.color.paletteColor3;
    public static int paletteColor4 = R.color.paletteColor4;
    public static int paletteColor5 = R.color.paletteColor5;
    public static int paletteColor6 = R.color.paletteColor6;
    public static int paletteColor7 = R.color.paletteColor7;
    public static int paletteColor8 = R.color.paletteColor8;
    public static int paletteColor9 = R.color.paletteColor9;
    public static int thumbnailPlaceholder = R.drawable.thumbnail_placeholder;
}
