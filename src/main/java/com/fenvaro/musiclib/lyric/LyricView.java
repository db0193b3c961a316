/*
 * setLyricList stores the lines and clears the shown index. setIndex writes a line's text only
 * when the index is new and valid. reset drops both the lines and the index and blanks the text.
 */
package com.fenvaro.musiclib.lyric;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

import lyrics.LyricLine;

/**
 * One-line lyric for the lock screen: holds the song's lines and shows the text of the line at the
 * index the player reports.
 */
public class LyricView extends AppCompatTextView {
    private List<LyricLine> lyricList;
    /**
     * -1 means no line is shown, so the first valid setIndex after a new list always sets the
     * text.
     */
    private int index = -1;

    public LyricView(Context context) {
        super(context);
    }

    public LyricView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LyricView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLyricList(List<LyricLine> lyricList) {
        this.lyricList = lyricList;
        // Resetting the index lets the new list's line at the old index still be shown. The old
        // text stays until then.
        index = -1;
    }

    /** Shows line i; an index outside the list leaves the text as it is. */
    public void setIndex(int i) {
        if (lyricList == null || i < 0 || i >= lyricList.size() || i == index) {
            return;
        }
        index = i;
        setText(lyricList.get(i).getText());
    }

    /** Forgets the lines and clears the text, before the next song's lyric loads. */
    public void reset() {
        lyricList = null;
        index = -1;
        setText("");
    }
}
