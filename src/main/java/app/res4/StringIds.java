/*
 * Holds string resource ids as static ints: two literal values, plus the duration suffix and
 * timer-off strings taken from the generated R class.
 */
package app.res4;

import audioplayer.musicplayer.bassboost.R;

public abstract class StringIds {
   public static int id0;
   public static int id1;
   public static int durationSuffix;
   public static int timerOff;

   static {
      id0 = 2131953224;
      id1 = 2131953515;
      durationSuffix = R.string.durationSuffix;
      timerOff = R.string.timerOff;
   }

}
