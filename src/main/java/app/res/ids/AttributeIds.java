/*
 * Pairs int arrays of attribute ids with int fields holding positions in them. Fields with no
 * initializer start at 0, so levelB through levelL run 0 to 10, and entryAttrIds holds eleven
 * entries.
 */
package app.res.ids;

// Attribute id arrays and the indices of their entries.
public abstract class AttributeIds {

    /**
     * levelA is 2, the same value as levelD.
     */
    public static int levelA = 2;

    public static int levelB;

    public static int levelC = 1;

    public static int levelD = 2;

    public static int levelE = 3;

    public static int levelF = 4;

    public static int levelG = 5;

    public static int levelH = 6;

    public static int levelI = 7;

    public static int levelJ = 8;

    public static int levelK = 9;

    public static int levelL = 10;

    /**
     * levelN through levelQ run 0 to 3, as do levelW through levelU. groupAttrIds and styleAttrIds
     * each hold four entries.
     */
    public static int levelN;

    public static int levelO = 1;

    public static int levelP = 2;

    public static int levelQ = 3;

    public static int levelW;

    public static int levelS = 1;

    public static int levelT = 2;

    public static int levelU = 3;

    public static int levelY;

    public static int levelZ = 1;

    /**
     * The arrays and fields are public and not final, so a value written through any of them is
     * seen by every reader.
     */
    public static int[] entryAttrIds = new int[]{

            16842960,
            2130968991,
            2130969083,
            2130969094,
            2130969360,
            2130969738,
            2130969739,
            2130969740,
            2130969741,
            2130969742,
            2130969792
    };

    public static int[] groupAttrIds = new int[]{

            16842755,
            16843245,
            2130968648,
            2130969689
    };

    public static int[] styleAttrIds = new int[]{

            16844014,
            2130968581,
            2130969603,
            2130970138
    };

    public static int[] singleAttrId = new int[]{
            2130969903
    };

    /**
     * Its second entry equals the first entry of entryAttrIds.
     */
    public static int[] pairAttrIds = new int[]{

            16842753,
            16842960,
            2130969810
    };
}
