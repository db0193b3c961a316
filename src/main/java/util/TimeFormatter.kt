/*
 * Formats millisecond times as clock text; unit and format let a position and its duration share
 * one layout.
 */
package util

import java.util.Locale

/** Play times as text: 65000 ms is "01:05", 3725000 ms is "1:02:05". */
object TimeFormatter {
    /**
     * Counts whole seconds by integer division and leaves out hours below one hour: 7322000 ms is
     * 7322 s, giving 2:02:02.
     */
    fun formatTime(ms: Long): String {
        val totalSeconds = ms / 1000
        val hours = totalSeconds / 3600
        val minutes = totalSeconds / 60 % 60
        val seconds = totalSeconds % 60
        return if (hours > 0) {
            String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.US, "%02d:%02d", minutes, seconds)
        }
    }

    /** The position against the already formatted duration, e.g. "00:10 / 01:05". */
    fun formatProgress(positionMs: Int, durationText: String): String {
        return formatTime(positionMs.toLong()) + " / " + durationText
    }

    /** The unit a time of totalMs is shown in: 2 with hours, 1 without. */
    fun unit(totalMs: Long): Int = if (totalMs / 1000 >= 3600) 2 else 1

    /** ms in the given unit, so two times of one duration read alike ("0:00:10", "1:02:05"). */
    fun format(ms: Long, unit: Int): String {
        // Unit 1 does not wrap minutes at 60, so 3725000 ms reads "62:05". unit picks 2 from
        // exactly 3600000 ms upward, which keeps such times in the hours form.
        val totalSeconds = ms / 1000
        return if (unit == 2) {
            String.format(Locale.US, "%d:%02d:%02d", totalSeconds / 3600, totalSeconds / 60 % 60, totalSeconds % 60)
        } else {
            String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60)
        }
    }
}
