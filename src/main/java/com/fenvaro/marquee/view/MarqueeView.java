/*
 * Scrolls a single line of text sideways forever by setting up the TextView marquee in the
 * constructor. The shorter constructors all reach it through this(...).
 */
package com.fenvaro.marquee.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One line of text that scrolls sideways without end when it is wider than the view. The view
 * counts as focused so the marquee runs without the user touching it.
 */
public class MarqueeView extends AppCompatTextView {

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        // Falls back to the theme's textViewStyle, so the view is styled like a plain TextView.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of −1 makes the marquee repeat indefinitely rather than stopping after a
        // count.
        setMarqueeRepeatLimit(-1);
        setHorizontallyScrolling(true);
        // TextView runs a marquee only while the view is selected or focused, so selection is set
        // here and isFocused below always answers true.
        setSelected(true);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
