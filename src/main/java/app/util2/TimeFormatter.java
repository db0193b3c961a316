/*
 * Converts between milliseconds and clock strings. The two formatters use Locale.US, so the digits
 * stay ASCII. parseDuration reads a colon-separated "H:MM:SS" string back into milliseconds and
 * returns -1 for anything it cannot read. The unit constants come from TimeUnit in the static
 * block.
 */
package app.util2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class TimeFormatter {
   public static final TimeFormatter INSTANCE = new TimeFormatter();
   private static final long SECOND_MILLIS;
   private static final long MINUTE_MILLIS;
   private static final long HOUR_MILLIS;

   private TimeFormatter() {
   }

   public final String formatHms(long millis) {
      // 3723500 gives 3 seconds, 2 minutes and 1 hour, so "1:02:03". Hours are not wrapped, so
      // 90000000 gives "25:00:00".
      long seconds = millis / SECOND_MILLIS % (long)60;
      long minutes = millis / MINUTE_MILLIS % (long)60;
      long hours = millis / HOUR_MILLIS;
      Locale locale = Locale.US;
      String format = "%01d:%02d:%02d";
      Object[] args = new Object[]{hours, minutes, seconds};
      String result = String.format(locale, format, Arrays.copyOf(args, args.length));
      Intrinsics.checkNotNullExpressionValue(result, "format(locale, format, *args)");
      return result;
   }

   public final String formatMinuteSecond(int millis) {
      Locale locale = Locale.US;
      String format = "%02d:%02d";
      // Hours are dropped: 3723500 gives "02:03".
      Object[] args = new Object[]{(long)(millis / 60000 % 60), (long)(millis / 1000 % 60)};
      String result = String.format(locale, format, Arrays.copyOf(args, args.length));
      Intrinsics.checkNotNullExpressionValue(result, "format(locale, format, *args)");
      return result;
   }

   public final int parseDuration(String duration) {
      if (duration != null && duration.length() != 0 && !Intrinsics.areEqual(duration, "NOT_IMPLEMENTED")) {
         // Needs exactly three parts; the seconds part may be fractional. For example, "1:02:03.5"
         // gives 3600000 + 120000 + 3500 = 3723500.
         List text = StringsKt.split((CharSequence)duration, new char[]{':'}, false, 0);
         if (text.size() != 3) {
            return -1;
         } else {
            Integer hoursValue = StringsKt.toIntOrNull((String)text.get(0));
            if (hoursValue != null) {
               int hours = hoursValue;
               Integer minutesValue = StringsKt.toIntOrNull((String)text.get(1));
               if (minutesValue != null) {
                  int minutes = minutesValue;
                  Float secondsValue = StringsKt.toFloatOrNull((String)text.get(2));
                  if (secondsValue != null) {
                     float seconds = secondsValue;
                     // The seconds term is a float, so the whole sum is float arithmetic before
                     // the cast to int.
                     return (int)(HOUR_MILLIS * (long)hours + MINUTE_MILLIS * (long)minutes + SECOND_MILLIS * seconds);
                  }
               }
            }

            return -1;
         }
      } else {
         return -1;
      }
   }

   static {
      SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1L);
      MINUTE_MILLIS = TimeUnit.MINUTES.toMillis(1L);
      HOUR_MILLIS = TimeUnit.HOURS.toMillis(1L);
   }
}
