/*
 * Holds integer literals in public static non-final fields of an abstract class that other code
 * reads directly. Any code may reassign one, and every later reader then sees the new value.
 */
package app.res;

public abstract class ResString {
    
    /**
     * Both upper fields, 2131952981 and 2131953216, lie above every stringA to stringZ value.
     * Those ascend from 2131951724 to 2131952759.
     */
    public static int stringUpperA = 2131952981;
    public static int stringUpperB = 2131953216;
    
    public static int stringA = 2131951724;
    public static int stringB = 2131951764;
    public static int stringC = 2131951765;
    public static int stringD = 2131951766;
    public static int stringE = 2131951774;
    public static int stringF = 2131952336;
    public static int stringG = 2131952338;
    public static int stringH = 2131952457;
    public static int stringI = 2131952517;
    public static int stringJ = 2131952708;
    public static int stringK = 2131952717;
    public static int stringL = 2131952718;
    public static int stringM = 2131952719;
    public static int stringN = 2131952720;
    public static int stringO = 2131952721;
    public static int stringP = 2131952722;
    public static int stringQ = 2131952733;
    public static int stringR = 2131952734;
    public static int stringS = 2131952739;
    public static int stringT = 2131952740;
    public static int stringU = 2131952748;
    public static int stringV = 2131952755;
    public static int stringW = 2131952756;
    public static int stringX = 2131952757;
    public static int stringY = 2131952758;
    public static int stringZ = 2131952759;
    
}
