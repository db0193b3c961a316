/*
 * Keeps integer values in public static int fields of an abstract class with no methods, so other
 * code reads them as, for example, ResAttr.attrUpperA, without any instance. Most fields hold
 * literals written into the source. The last eight instead copy values from fields of the imported
 * R class when ResAttr is initialized. None of the fields is final, so any code may reassign one,
 * and every later reader then sees the new value.
 */
package app.res;

import audioplayer.musicplayer.bassboost.R;

public abstract class ResAttr {
    
    /**
     * Because these fields are not final, they are not constant expressions. Readers fetch the
     * current value at run time instead of having it inlined, and the fields cannot be used as
     * switch case labels. The run ascends from attrUpperA at 2130969567 to attrUpperZ at
     * 2130969917.
     */
    public static int attrUpperA = 2130969567;
    public static int attrUpperB = 2130969569;
    public static int attrUpperC = 2130969583;
    public static int attrUpperD = 2130969621;
    public static int attrUpperE = 2130969622;
    public static int attrUpperF = 2130969626;
    public static int attrUpperG = 2130969628;
    public static int attrUpperH = 2130969629;
    public static int attrUpperI = 2130969630;
    public static int attrUpperJ = 2130969631;
    public static int attrUpperK = 2130969632;
    public static int attrUpperL = 2130969637;
    public static int attrUpperM = 2130969638;
    public static int attrUpperN = 2130969640;
    public static int attrUpperO = 2130969641;
    public static int attrUpperP = 2130969643;
    public static int attrUpperQ = 2130969644;
    public static int attrUpperR = 2130969679;
    public static int attrUpperS = 2130969682;
    public static int attrUpperT = 2130969776;
    public static int attrUpperU = 2130969878;
    public static int attrUpperV = 2130969913;
    public static int attrUpperW = 2130969914;
    public static int attrUpperX = 2130969915;
    public static int attrUpperY = 2130969916;
    public static int attrUpperZ = 2130969917;
    
    public static int attrLowerA = 2130968643;
    public static int attrLowerAAlt = 2130969918;
    public static int attrLowerB = 2130968654;
    public static int attrLowerBAlt = 2130969919;
    public static int attrLowerC = 2130968679;
    public static int attrLowerCAlt = 2130969973;
    public static int attrLowerD = 2130968718;
    public static int attrLowerDAlt = 2130969991;
    public static int attrLowerE = 2130968719;
    public static int attrLowerEAlt = 2130970009;
    public static int attrLowerF = 2130968721;
    public static int attrLowerFAlt = 2130970022;
    public static int attrLowerG = 2130968780;
    public static int attrLowerGAlt = 2130970039;
    public static int attrLowerH = 2130968810;
    public static int attrLowerHAlt = 2130970050;
    public static int attrLowerI = 2130968815;
    public static int attrLowerIAlt = 2130970103;
    public static int attrLowerJ = 2130968855;
    public static int attrLowerK = 2130968856;
    public static int attrLowerL = 2130968858;
    public static int attrLowerM = 2130968874;
    public static int attrLowerN = 2130968883;
    public static int attrLowerO = 2130968890;
    public static int attrLowerP = 2130968897;
    public static int attrLowerQ = 2130969044;
    public static int attrLowerR = 2130969056;
    public static int attrLowerS = 2130969057;
    public static int attrLowerT = 2130969058;
    public static int attrLowerU = 2130969064;
    public static int attrLowerV = 2130969305;
    public static int attrLowerW = 2130969306;
    public static int attrLowerX = 2130969547;
    public static int attrLowerY = 2130969548;
    public static int attrLowerZ = 2130969561;
    
    /**
     * Unlike the literals above, these take whatever R holds, and several use a different name
     * from the R field they read. For example, overlayColor reads R.attr.elevationOverlayColor and
     * primaryColor reads R.attr.colorPrimary.
     */
    public static int bottomNavigationStyle = R.attr.bottomNavigationStyle;
    public static int materialCardViewStyle = R.attr.materialCardViewStyle;
    public static int navigationViewStyle = R.attr.navigationViewStyle;
    public static int overlayColor = R.attr.elevationOverlayColor;
    public static int overlayEnabled = R.attr.elevationOverlayEnabled;
    public static int primaryColor = R.attr.colorPrimary;
    public static int surfaceColor = R.attr.colorSurface;
    public static int toolbarStyle = R.attr.toolbarStyle;
}
