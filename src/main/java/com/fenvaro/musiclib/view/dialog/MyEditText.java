/*
 * An EditText that shows a tinted clear icon while it contains text and empties itself when that
 * icon is tapped. A text watcher shows the icon when the text is non-empty and hides it when it is
 * empty. setClearIconVisible puts the icon on the left in RTL layouts and on the right otherwise.
 * A touch listener checks where ACTION_UP lands on whichever side holds the icon.
 */
package com.fenvaro.musiclib.view.dialog;

import androidx.core.content.ContextCompat;
import app.music.LocaleUtils;
import app.resources.AppSettings;
import app.resources.DrawableRes;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

public class MyEditText extends AppCompatEditText {
    private Drawable clearIcon;

    public MyEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // isInEditMode is true in layout preview tools, and the icon setup is skipped there.
        if (!isInEditMode()) {
            initClearIcon(context);
        }
    }

    private void initClearIcon(Context context) {
        clearIcon = ContextCompat.getDrawable(context, DrawableRes.clearIcon);
        if (clearIcon != null) {
            // Tints the icon with the primary text colour; SRC_ATOP keeps the icon's shape and
            // replaces its colour.
            clearIcon.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context,
                    AppSettings.getInstance().getPrimaryTextColor()), PorterDuff.Mode.SRC_ATOP));
            // Bounds are needed because setCompoundDrawables, unlike its intrinsic-bounds variant,
            // draws a drawable at whatever bounds it already has.
            clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        }
        // Starts hidden, since the field begins empty unless text is set later.
        setClearIconVisible(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setClearIconVisible(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Tapping the clear icon (right side, or left side in RTL) empties the text
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 is the right drawable; the hit zone lies between the right edge
                    // minus the total right padding and the right edge minus the plain padding,
                    // which is the icon's strip plus its drawable padding.
                    if (MyEditText.this.getCompoundDrawables()[2] != null) {
                        if (event.getX() > MyEditText.this.getWidth()
                                - MyEditText.this.getTotalPaddingRight()
                                && event.getX() < MyEditText.this.getWidth()
                                - MyEditText.this.getPaddingRight()) {
                            MyEditText.this.setText("");
                        }
                    } else if (MyEditText.this.getCompoundDrawables()[0] != null) {
                        if (event.getX() > MyEditText.this.getPaddingLeft()
                                && event.getX() < MyEditText.this.getTotalPaddingLeft()) {
                            MyEditText.this.setText("");
                        }
                    }
                }
                // Returning false lets normal EditText handling, such as focus and cursor
                // placement, continue.
                return false;
            }
        });
    }


    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        // The same icon moves to the left slot in RTL layouts.
        if (LocaleUtils.instance.isRtlLayout()) {
            setCompoundDrawables(right, null, null, null);
        } else {
            setCompoundDrawables(null, null, right, null);
        }

    }

}
