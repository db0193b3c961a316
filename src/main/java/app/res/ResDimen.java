/*
 * Holds integer literals in public static non-final fields of an abstract class, read directly by
 * other code with no method or check in between. The values are fixed in the source and tied to no
 * other definition, so changing one means editing its literal here. Any code can also reassign a
 * field at run time, and every later reader then sees the new value.
 */
package app.res;

public abstract class ResDimen {
    
    /**
     * The twenty-six upper fields ascend from 2131165476 to 2131165868. None of them is final, so
     * none is a constant expression: each is read at run time rather than inlined, and none can
     * serve as a switch case label.
     */
    public static int dimenUpperA = 2131165476;
    public static int dimenUpperB = 2131165567;
    public static int dimenUpperC = 2131165680;
    public static int dimenUpperD = 2131165681;
    public static int dimenUpperE = 2131165786;
    public static int dimenUpperF = 2131165787;
    public static int dimenUpperG = 2131165788;
    public static int dimenUpperH = 2131165794;
    public static int dimenUpperI = 2131165802;
    public static int dimenUpperJ = 2131165803;
    public static int dimenUpperK = 2131165804;
    public static int dimenUpperL = 2131165805;
    public static int dimenUpperM = 2131165806;
    public static int dimenUpperN = 2131165807;
    public static int dimenUpperO = 2131165808;
    public static int dimenUpperP = 2131165809;
    public static int dimenUpperQ = 2131165810;
    public static int dimenUpperR = 2131165811;
    public static int dimenUpperS = 2131165815;
    public static int dimenUpperT = 2131165816;
    public static int dimenUpperU = 2131165824;
    public static int dimenUpperV = 2131165825;
    public static int dimenUpperW = 2131165827;
    public static int dimenUpperX = 2131165865;
    public static int dimenUpperY = 2131165866;
    public static int dimenUpperZ = 2131165868;
    
    /**
     * Letters A through V each pair a plain field with an Alt field, while W through Z have only
     * the plain one. Every plain value lies below dimenUpperA, with dimenLowerZ at 2131165475 just
     * one less than it. Every Alt value lies above dimenUpperZ, starting at 2131165872.
     */
    public static int dimenLowerA = 2131165301;
    public static int dimenLowerAAlt = 2131165872;
    public static int dimenLowerB = 2131165302;
    public static int dimenLowerBAlt = 2131165873;
    public static int dimenLowerC = 2131165303;
    public static int dimenLowerCAlt = 2131165874;
    public static int dimenLowerD = 2131165308;
    public static int dimenLowerDAlt = 2131165886;
    public static int dimenLowerE = 2131165309;
    public static int dimenLowerEAlt = 2131165887;
    public static int dimenLowerF = 2131165311;
    public static int dimenLowerFAlt = 2131165888;
    public static int dimenLowerG = 2131165312;
    public static int dimenLowerGAlt = 2131165889;
    public static int dimenLowerH = 2131165316;
    public static int dimenLowerHAlt = 2131165890;
    public static int dimenLowerI = 2131165326;
    public static int dimenLowerIAlt = 2131165912;
    public static int dimenLowerJ = 2131165332;
    public static int dimenLowerJAlt = 2131165914;
    public static int dimenLowerK = 2131165341;
    public static int dimenLowerKAlt = 2131165943;
    public static int dimenLowerL = 2131165342;
    public static int dimenLowerLAlt = 2131165944;
    public static int dimenLowerM = 2131165345;
    public static int dimenLowerMAlt = 2131165945;
    public static int dimenLowerN = 2131165347;
    public static int dimenLowerNAlt = 2131165963;
    public static int dimenLowerO = 2131165348;
    public static int dimenLowerOAlt = 2131165968;
    public static int dimenLowerP = 2131165406;
    public static int dimenLowerPAlt = 2131165974;
    public static int dimenLowerQ = 2131165407;
    public static int dimenLowerQAlt = 2131165977;
    public static int dimenLowerR = 2131165410;
    public static int dimenLowerRAlt = 2131165990;
    public static int dimenLowerS = 2131165411;
    public static int dimenLowerSAlt = 2131166003;
    public static int dimenLowerT = 2131165412;
    public static int dimenLowerTAlt = 2131166004;
    public static int dimenLowerU = 2131165415;
    public static int dimenLowerUAlt = 2131166005;
    public static int dimenLowerV = 2131165419;
    public static int dimenLowerVAlt = 2131166006;
    /**
     * dimenLowerW is the first letter in this run with no Alt partner.
     */
    public static int dimenLowerW = 2131165421;
    public static int dimenLowerX = 2131165471;
    public static int dimenLowerY = 2131165473;
    public static int dimenLowerZ = 2131165475;
    
}
