/*
 * Starts an activity from a bare action string with no data or extras. Any exception thrown while
 * starting is printed and swallowed, so callers get no failure signal.
 */
package app.platform;

import android.app.Activity;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public final class IntentHelper {
   public static final IntentHelper INSTANCE = new IntentHelper();

   private IntentHelper() {
   }

   public final void startAction(Activity activity, String action) {
      Intrinsics.checkNotNullParameter(activity, "activity");

      try {
         Intent intent = new Intent();
         intent.setAction(action);
         activity.startActivity(intent);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
