/*
 * Holds color resource ids as static ints, set when the class initializes: four are literal values
 * and four are copied from the app's generated R class. The fields are not final, so readers see
 * their current values.
 */
package app.res4;

import audioplayer.musicplayer.bassboost.R;

public abstract class ColorIds {
   public static int id0;
   public static int id1;
   public static int id2;
   public static int id3;
   public static int accent;
   public static int background;
   public static int text;
   public static int title;
   static {
      id0 = 2131099730;
      id1 = 2131099772;
      id2 = 2131100020;
      id3 = 2131100895;
      accent = R.color.accent;
      background = R.color.background;
      text = R.color.text;
      title = R.color.title;
   }

}
