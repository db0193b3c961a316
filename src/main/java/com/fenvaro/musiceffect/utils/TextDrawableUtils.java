/*
 * Sets or clears the end drawable of a TextView by resource id. Being relative, the end is on the
 * right in left-to-right layouts and on the left in right-to-left ones.
 */
package com.fenvaro.musiceffect.utils;

import android.widget.TextView;

/** Shows or hides a drawable (such as a clear icon) at the end of a text field. */
public final class TextDrawableUtils {
    private TextDrawableUtils() {
    }

    public static void setDrawableVisible(TextView view, int drawableRes, boolean visible) {
        // Passing 0 for the other three sides also removes any start, top or bottom drawable.
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, visible ? drawableRes : 0, 0);
    }
}
