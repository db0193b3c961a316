/*
 * Turns a millisecond count into a clock-style string, using the default locale: "H:MM:SS" when
 * there is at least one hour, otherwise "MM:SS".
 */
package app.platform;

import kotlin.jvm.internal.Intrinsics;

import java.util.Formatter;
import java.util.Locale;

public abstract class DurationFormatKt {
   public static final String formatDuration(long currentPosition) {
      // Zero, negative values and values of a full day or more all give "00:00". For example,
      // 3723500 gives "1:02:03" and 65000 gives "01:05".
      if (currentPosition > 0L && currentPosition < 86400000L) {
         long totalSeconds = currentPosition / (long)1000;
         long seconds = totalSeconds % (long)60;
         long minutes = totalSeconds / (long)60 % (long)60;
         long hours = totalSeconds / (long)3600;
         StringBuilder buffer = new StringBuilder();
         Formatter mFormatter = new Formatter(buffer, Locale.getDefault());
         if (hours > 0L) {
            String result = mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
            Intrinsics.checkNotNullExpressionValue(result, "{\n        mFormatter.for\u2026seconds).toString()\n    }");
            return result;
         }

         String result = mFormatter.format("%02d:%02d", minutes, seconds).toString();
         Intrinsics.checkNotNullExpressionValue(result, "{\n        mFormatter.for\u2026seconds).toString()\n    }");
         return result;
      } else {
         return "00:00";
      }
   }
}
