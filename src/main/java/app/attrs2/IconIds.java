package app.attrs2;

/**
 * Icon resource id constants; idA and idB are adjacent.
 */
public abstract class IconIds {
    public static int idA = 2131232224;
    public static int idB = 2131232225;
    public static int idC = 2131232299;
    public static int idD = 2131232308;
}
