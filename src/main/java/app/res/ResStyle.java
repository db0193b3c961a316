/*
 * Holds integer literals in public static non-final fields of an abstract class that other code
 * reads directly. Because the fields are not final, they are read at run time and cannot be switch
 * case labels.
 */
package app.res;

public abstract class ResStyle {
    
    /**
     * The five upper fields ascend from 2132018314 to 2132018381. All of them lie above the styleA
     * to styleZ run, which ends at styleZ, 2132018313, one below styleUpperA.
     */
    public static int styleUpperA = 2132018314;
    public static int styleUpperB = 2132018349;
    public static int styleUpperC = 2132018350;
    public static int styleUpperD = 2132018373;
    public static int styleUpperE = 2132018381;
    
    public static int styleA = 2132017453;
    public static int styleB = 2132017581;
    public static int styleC = 2132017628;
    public static int styleD = 2132017692;
    public static int styleE = 2132017729;
    public static int styleF = 2132017780;
    public static int styleG = 2132018013;
    public static int styleH = 2132018078;
    public static int styleI = 2132018079;
    public static int styleJ = 2132018080;
    public static int styleK = 2132018083;
    public static int styleL = 2132018084;
    public static int styleM = 2132018086;
    public static int styleN = 2132018087;
    public static int styleO = 2132018088;
    public static int styleP = 2132018230;
    public static int styleQ = 2132018272;
    public static int styleR = 2132018273;
    public static int styleS = 2132018281;
    public static int styleT = 2132018293;
    public static int styleU = 2132018295;
    public static int styleV = 2132018300;
    public static int styleW = 2132018305;
    public static int styleX = 2132018306;
    public static int styleY = 2132018309;
    public static int styleZ = 2132018313;
    
}
