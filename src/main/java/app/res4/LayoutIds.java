/*
 * Holds layout resource ids as static ints: three literal values, plus the countdown picker and
 * sleep timer layouts taken from the generated R class.
 */
package app.res4;

import audioplayer.musicplayer.bassboost.R;

public abstract class LayoutIds {
   public static int id0;
   public static int id1;
   public static int id2;
   public static int countdownPicker;
   public static int sleepTimer;
   static {
      id0 = 2131493030;
      id1 = 2131493063;
      id2 = 2131493138;
      countdownPicker = R.layout.countdown_picker;
      sleepTimer = R.layout.sleep_timer;
   }

}
