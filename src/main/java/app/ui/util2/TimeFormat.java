/*
 * formatDate formats millisecond times in GMT with US symbols, so a duration prints without any
 * zone offset, and getTimeFormat chooses a pattern by length. For example, 3,599,999 ms gives 3599
 * s and "mm:ss", while 3,600,000 ms gives "HH:mm:ss".
 */
package app.ui.util2;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public abstract class TimeFormat {
    public static final String formatDate(long time, String pattern) {
        Date date = new Date(time);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String format = simpleDateFormat.format(date);
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    public static final String getTimeFormat(long time) {
        long t = time / 1000;
        if (t >= 3600) {
            return "HH:mm:ss";
        } else {
            return "mm:ss";
        }
    }
}
