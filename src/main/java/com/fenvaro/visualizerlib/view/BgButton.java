/*
 * A Button with no background box, centred 20sp text and no forced capitals, so the icon character
 * it is given is drawn exactly as passed.
 */
package com.fenvaro.visualizerlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A flat button of the visualizer screen showing an icon character ("_" back, "N" more) in the
 * controls' colours over a transparent background.
 */
public class BgButton extends AppCompatButton {

    public BgButton(Context context) {
        super(context);
        init();
    }

    public BgButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setBackgroundColor(0);
        setGravity(Gravity.CENTER);
        setAllCaps(false);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
    }

    public void setIcon(String icon) {
        setText(icon);
        // The same character becomes the accessibility label, since the button has no other text.
        setContentDescription(icon);
    }
}
