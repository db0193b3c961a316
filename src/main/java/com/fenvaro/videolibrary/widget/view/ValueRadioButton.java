/*
 * Radio button that carries an extra string, read from a custom "value" XML attribute or set in
 * code, so a group can map the checked button to a value.
 */
package com.fenvaro.videolibrary.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import audioplayer.musicplayer.bassboost.R;

public class ValueRadioButton extends AppCompatRadioButton {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public ValueRadioButton(Context context, AttributeSet attrs) {
        // radioButtonStyle as the default style keeps the platform radio button look when inflated
        // from XML.
        this(context, attrs, android.R.attr.radioButtonStyle);
    }

    public ValueRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ValueRadioButton);
        // getString returns null when the attribute is absent, so getValue can be null until
        // setValue is called.
        value = typedArray.getString(R.styleable.ValueRadioButton_value);
        typedArray.recycle();
    }
}
