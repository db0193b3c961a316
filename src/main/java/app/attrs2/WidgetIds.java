/*
 * Public static int view ids: twenty fixed numeric values (idA to idT) and seven ids from R.id for
 * the check icon, colour view, item background, loading progress, pick icon, selected mask and
 * thumbnail views. None of them is final, so any code can reassign them and later readers see the
 * new value.
 */
package app.attrs2;

import audioplayer.musicplayer.bassboost.R;

public abstract class WidgetIds {
    public static int idA = 2131296293;
    public static int idB = 2131296384;
    public static int idC = 2131296593;
    public static int idD = 2131296656;
    public static int idE = 2131296910;
    public static int idF = 2131297023;
    public static int idG = 2131297024;
    public static int idH = 2131297028;
    public static int idI = 2131297039;
    public static int idJ = 2131297187;
    public static int idK = 2131297289;
    public static int idL = 2131297291;
    public static int idM = 2131297450;
    public static int idN = 2131297498;
    public static int idO = 2131297511;
    public static int idP = 2131297731;
    public static int idQ = 2131298010;
    public static int idR = 2131298011;
    public static int idS = 2131298212;
    public static int idT = 2131298577;
    public static int checkIcon = R.id.checkIcon;
    public static int colorView = R.id.colorView;
    public static int itemBackground = R.id.itemBackground;
    public static int loadingProgress = R.id.loadingProgress;
    public static int pickIcon = R.id.pickIcon;
    public static int selectedMask = R.id.selectedMask;
    public static int thumbnail = R.id.thumbnail;
}
