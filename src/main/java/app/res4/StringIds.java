package app.res4;

/**
 * String resource ids assigned at class load.
 */
public abstract class StringIds {
   public static int id0;
   public static int id1;

   static {
      id0 = 2131953224;
      id1 = 2131953515;
   }

}
