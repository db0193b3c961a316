/*
 * A RelativeLayout that passes touch events on their way to its children to an optional listener,
 * then intercepts exactly as a plain RelativeLayout would.
 */
package com.fenvaro.visualizerlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The visualizer screen's panel: lets a listener see every touch that reaches any of its children
 * first (to show the hidden controls), without taking the touch from them.
 */
public class InterceptableLayout extends RelativeLayout {
    private View.OnTouchListener interceptedTouchEventListener;

    public InterceptableLayout(Context context) {
        super(context);
    }

    public InterceptableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterceptedTouchEventListener(View.OnTouchListener listener) {
        this.interceptedTouchEventListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (interceptedTouchEventListener != null) {
            // The listener's return value is ignored; it only observes. Android calls this for
            // each down event and, while a child holds the gesture, for its later events unless
            // the child disallows interception.
            interceptedTouchEventListener.onTouch(this, ev);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
