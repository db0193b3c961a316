/*
 * Makes a text view show one line that scrolls sideways for ever when the text is too long. The
 * marquee runs only on a selected view that reports focus, so the view selects itself in its
 * constructor and always claims to be focused.
 */
package com.fenvaro.musiclib.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A single-line title that scrolls as a marquee; it reports itself focused so the scroll keeps
 * running while other views hold the focus.
 */
public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 makes the marquee loop for ever.
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }

    @Override
    public boolean isFocused() {
        // Always answering true keeps the marquee scrolling even when another view holds the real
        // focus.
        return true;
    }
}
