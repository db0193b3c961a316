/*
 * Holds one lyric line with its start time, text and end time, and orders lines by start time
 * through Comparable.
 */
package lyrics;

import kotlin.jvm.internal.Intrinsics;

public final class LyricLine implements Comparable<LyricLine> {
    /**
     * Unlike the timed flag, both times can be changed after construction through their setters.
     */
    private long endTime;
    private boolean timed;
    private String text;
    private long time;

    public LyricLine(long time, String text, long endTime) {
        Intrinsics.checkNotNullParameter(text, "text");
        this.time = time;
        this.text = text;
        this.endTime = endTime;
        // A negative start time marks the line as untimed. The flag is set only here, so a later
        // setTime call leaves it as it was.
        this.timed = time >= 0;
    }

    @Override // java.lang.Comparable
    public int compareTo(LyricLine lyricLine) {
        Intrinsics.checkNotNullParameter(lyricLine, "other");
        // The order comes from the difference of the two start times cast to int; for example 1000
        // against 3500 gives -2500, so the earlier line sorts first.
        return (int) (this.time - lyricLine.time);
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final boolean isTimed() {
        return this.timed;
    }

    public final String getText() {
        return this.text;
    }

    public final long getTime() {
        return this.time;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public final void setTime(long time) {
        this.time = time;
    }

    public String toString() {
        return "LyricBean(time=" + this.time + ", text='" + this.text + "', endTime=" + this.endTime + ')';
    }
}
