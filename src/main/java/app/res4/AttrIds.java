/*
 * Holds one attribute resource id as a static int, set when the class initializes.
 */
package app.res4;

public abstract class AttrIds {
   public static int id0;
   static {
      id0 = 2130903069;
   }

}
