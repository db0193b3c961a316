/*
 * setPresetStyle applies the background resource and places the icon at the start as a compound
 * drawable, with no other state kept.
 */
package com.fenvaro.musiceffect.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/**
 * Label of the equalizer screen's preset and effect pickers: the entry's icon at the start on the
 * given background.
 */
public class PresetTextView extends AppCompatTextView {

    public PresetTextView(Context context) {
        super(context);
    }

    public PresetTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPresetStyle(int iconRes, int backgroundRes) {
        setBackgroundResource(backgroundRes);
        Drawable icon = ContextCompat.getDrawable(getContext(), iconRes);
        if (icon != null) {
            // setCompoundDrawables needs bounds already set, so they are taken from the icon's own
            // size. A missing icon leaves the start slot empty.
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        }
        setCompoundDrawables(icon, null, null, null);
    }
}
