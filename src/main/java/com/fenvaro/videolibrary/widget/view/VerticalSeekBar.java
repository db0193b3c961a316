/*
 * Seek bar drawn and touched vertically, with 0 at the bottom and max at the top. onMeasure and
 * onSizeChanged swap width and height so the base class lays its track along the view's height,
 * and onDraw rotates the canvas to match. onTouchEvent replaces the base touch handling: a drag
 * starts only when the press lands within a margin of the current progress, and it maps the y
 * coordinate to progress. The listener is kept locally so start and stop callbacks can be sent
 * from that code. fromUser is true between press and release.
 */
package com.fenvaro.videolibrary.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class VerticalSeekBar extends AppCompatSeekBar {

    /**
     * The margin in dp on each side of the touch point, converted to pixels with the screen
     * density in isTouchOnProgress.
     */
    private static float TOUCH_MARGIN_DP = 25;
    private boolean fromUser = false;
    private boolean tracking = false;
    private OnSeekBarChangeListener listener;

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isTouchOnProgress(MotionEvent event) {
        //计算当前进度条的progress值
        float progress = getProgress();
        // 乘以屏幕密度
        float scale = getResources().getDisplayMetrics().density;
        float height = getHeight();
        float y = event.getY();
        float max = getMax();
        // Touch y is mapped to progress as max minus y*max/height, widened by the margin. With
        // height 1000px, max 100, density 2 and y 300, left = 100-35 = 65 and right = 100-25 = 75,
        // so progress 70 passes and 80 fails.
        float left = (max - (int) ((y + TOUCH_MARGIN_DP * scale) * max / height));//触摸区域下限
        float right = (max - (int) ((y - TOUCH_MARGIN_DP * scale) * max / height));//触摸区域上限
        //判断当前点击位置的进度是否在可点击范围内
        return progress >= left && progress <= right;
    }

    public boolean getFromUser() {
        return fromUser;
    }

    @Override
    public Drawable getProgressDrawable() {
        return super.getProgressDrawable();
    }

    @Override
    protected void onDraw(Canvas c) {
        // 将seekbar按逆时针旋转90度
        c.rotate(-90);
        // After rotate(-90), the translate by -height maps drawing x = 0 to the bottom edge and x
        // = height to the top, so progress grows upward.
        c.translate(-getHeight(), 0);

        super.onDraw(c);
    }

    @Override
    protected synchronized void onMeasure(int width, int height) {
        // The specs are passed swapped so the base class measures its length against the height,
        // then the result is swapped back into real orientation.
        super.onMeasure(height, width);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        // The base class receives the swapped size, so its track and thumb layout uses the view's
        // height as the bar length.
        super.onSizeChanged(h, w, oldH, oldW);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //触摸点在非进度范围内，不执行任何操作
                if (!isTouchOnProgress(event)) {
                    // Returning false on ACTION_DOWN means the view gets no further events of that
                    // gesture, so presses away from the thumb never start a drag.
                    return false;
                }

                setFromUser(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                // Stops scrolling parents from taking over the drag; this is released again on up
                // or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                tracking = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    int i = getMax();
                    // Same y mapping as isTouchOnProgress without the margin: with height 1000,
                    // max 100 and y 250 the progress is 75. Values outside the range come from
                    // touches beyond the ends and are clamped by the base setProgress.
                    int newProgress = i - (int) (i * event.getY() / getHeight());
                    setProgress(newProgress);
                } else {
                    // Moves are ignored unless a valid press started tracking.
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                tracking = false;
                setFromUser(false);
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                break;
            default:
                return false;
        }
        return true;
    }

    public void setFromUser(boolean fromUse) {
        this.fromUser = fromUse;
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener onSeekBarChangeListener) {
        listener = onSeekBarChangeListener;
        // The base class also keeps the listener, so onProgressChanged still fires from
        // setProgress while the start and stop calls come from onTouchEvent.
        super.setOnSeekBarChangeListener(onSeekBarChangeListener);
    }

    @Override
    public void setProgress(int progress) {
        super.setProgress(progress);
        // Re-runs onSizeChanged with the current size, which passes swapped dimensions to the base
        // class so the thumb and track are laid out again for the vertical length after each
        // progress change.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

}
