/*
 * Helpers for showing a duration as a clock reading: getTimeFormat picks the pattern and
 * formatDate applies it.
 */
package Z8

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Formats play times: "mm:ss", or "HH:mm:ss" from one hour on. */
object FormatHelper {
    @JvmStatic
    fun getTimeFormat(duration: Long): String = if (duration >= 3600000L) "HH:mm:ss" else "mm:ss"

    @JvmStatic
    fun formatDate(time: Long, format: String): String {
        val dateFormat = SimpleDateFormat(format, Locale.US)
        // In GMT a duration reads as time since the epoch, so 3,725,000 ms with "HH:mm:ss" gives
        // "01:02:05" in any device zone. A negative time is clamped to 0, which shows as "00:00".
        dateFormat.timeZone = TimeZone.getTimeZone("GMT+0")
        return dateFormat.format(Date(maxOf(time, 0L)))
    }
}
