/*
 * Holds integer values in public static non-final fields of an abstract class that other code
 * reads directly. Most are literals fixed in the source. The last two copy their values from the
 * imported R class's id fields when ResId is initialized, so only those two follow R.
 */
package app.res;

import audioplayer.musicplayer.bassboost.R;

public abstract class ResId {
    
    /**
     * The upper fields ascend from 2131297538 to 2131298228. The first of them sits right after
     * idLowerZ at 2131297537.
     */
    public static int idUpperA = 2131297538;
    public static int idUpperB = 2131297539;
    public static int idUpperC = 2131297540;
    public static int idUpperD = 2131297543;
    public static int idUpperE = 2131297544;
    public static int idUpperF = 2131297550;
    public static int idUpperG = 2131297552;
    public static int idUpperH = 2131297556;
    public static int idUpperI = 2131297573;
    public static int idUpperJ = 2131297574;
    public static int idUpperK = 2131297575;
    public static int idUpperL = 2131297576;
    public static int idUpperM = 2131297577;
    public static int idUpperN = 2131297578;
    public static int idUpperO = 2131298016;
    public static int idUpperP = 2131298067;
    public static int idUpperQ = 2131298068;
    public static int idUpperR = 2131298180;
    public static int idUpperS = 2131298181;
    public static int idUpperT = 2131298186;
    public static int idUpperU = 2131298187;
    public static int idUpperV = 2131298188;
    public static int idUpperW = 2131298189;
    public static int idUpperX = 2131298190;
    public static int idUpperY = 2131298191;
    public static int idUpperZ = 2131298228;
    
    /**
     * Only letter A has an Alt field, and its value, 2131298545, is larger than every other
     * literal here. The plain fields ascend from 2131296597 to 2131297537.
     */
    public static int idLowerA = 2131296597;
    public static int idLowerAAlt = 2131298545;
    public static int idLowerB = 2131296652;
    public static int idLowerC = 2131296658;
    public static int idLowerD = 2131296708;
    public static int idLowerE = 2131296734;
    public static int idLowerF = 2131296774;
    public static int idLowerG = 2131296776;
    public static int idLowerH = 2131296777;
    public static int idLowerI = 2131296952;
    public static int idLowerJ = 2131297066;
    public static int idLowerK = 2131297465;
    public static int idLowerL = 2131297466;
    public static int idLowerM = 2131297467;
    public static int idLowerN = 2131297470;
    public static int idLowerO = 2131297472;
    public static int idLowerP = 2131297473;
    public static int idLowerQ = 2131297475;
    public static int idLowerR = 2131297482;
    public static int idLowerS = 2131297522;
    public static int idLowerT = 2131297524;
    public static int idLowerU = 2131297525;
    public static int idLowerV = 2131297526;
    public static int idLowerW = 2131297527;
    public static int idLowerX = 2131297535;
    public static int idLowerY = 2131297536;
    public static int idLowerZ = 2131297537;
    
    /**
     * These two copy R.id fields under R's own names, so they keep R's mixed naming: camel case in
     * bottomSheetFrame and underscores in bottom_sheet.
     */
    public static int bottomSheetFrame = R.id.bottomSheetFrame;
    public static int bottom_sheet = R.id.bottom_sheet;
}
