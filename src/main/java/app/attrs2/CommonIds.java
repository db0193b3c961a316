package app.attrs2;

/**
 * Resource id constants; all but idM are consecutive, so order matters if regenerated.
 */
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
}
