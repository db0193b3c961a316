/*
 * Maps progress to a y position between top() and bottom() and back again. setProgress and
 * animateProgress move the value from code, and touch events move it from the user. Both paths go
 * through update, which clamps to 0–3000, calls the listener and redraws. onDraw reads only
 * progress, value and the enabled state, so each change must end in invalidate(). Any new set,
 * animation or touch cancels a running animator, so an old glide cannot overwrite a newer value.
 */
package com.fenvaro.musiceffect.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenvaro.musiceffect.utils.EffectSettings;

/**
 * Vertical slider of one equalizer band: progress 0–3000 from bottom to top (1500 = 0 dB, one dB
 * a hundred), a bar filled from the middle to the thumb, and the band's value text above the
 * thumb.
 */
public class EffectVerticalSeekbar extends View {

    /**
     * Called on ACTION_DOWN, before the progress change that the touch point causes.
     */
    public interface OnProgressChangedListener {
        void onStartTracking();

        void onProgressChanged(EffectVerticalSeekbar seekBar, int progress, boolean fromUser);

        /**
         * Called on ACTION_UP and ACTION_CANCEL, whether or not the value moved during the drag.
         */
        void onStopTracking(EffectVerticalSeekbar seekBar);
    }

    private static final int MAX = 3000;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts at the middle, 1500, which is also the point the fill grows from in onDraw.
     */
    private int progress = MAX / 2;
    private String value = "";
    private OnProgressChangedListener listener;
    private ValueAnimator animator;

    public EffectVerticalSeekbar(Context context) {
        this(context, null);
    }

    public EffectVerticalSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setColor(0x33FFFFFF);
        trackPaint.setStrokeWidth(3 * density);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint.setStrokeWidth(3 * density);
        fillPaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10 * density);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        if (animator != null) animator.cancel();
        update(progress, false);
    }

    /** Moves to the progress, gliding over 300 ms when animate is set. */
    public void animateProgress(int target, boolean animate) {
        if (animator != null) animator.cancel();
        if (!animate) {
            update(target, false);
            return;
        }
        // Starts from the current progress. The target is not clamped here, but every frame goes
        // through update, which clamps it and reports fromUser false.
        animator = ValueAnimator.ofInt(progress, target);
        animator.setDuration(300);
        animator.addUpdateListener(a -> update((Integer) a.getAnimatedValue(), false));
        animator.start();
    }

    /** The text shown above the thumb. */
    public void setValue(String value) {
        this.value = value;
        invalidate();
    }

    private void update(int newProgress, boolean fromUser) {
        newProgress = Math.max(0, Math.min(MAX, newProgress));
        // A set from code to the same value only redraws, with no callback. A user touch always
        // calls back, even when the value has not changed.
        if (newProgress == progress && !fromUser) {
            invalidate();
            return;
        }
        progress = newProgress;
        if (listener != null) {
            listener.onProgressChanged(this, progress, fromUser);
        }
        invalidate();
    }

    private float top() {
        // Leaves two text heights above the topmost thumb position, so the value text drawn above
        // the thumb stays inside the view.
        return getPaddingTop() + textPaint.getTextSize() * 2;
    }

    private float bottom() {
        return getHeight() - getPaddingBottom() - thumbRadius();
    }

    private float thumbRadius() {
        // Example: a width of 40 px at density 2 gives min(10, 16) = 10 px, so narrow views get a
        // smaller thumb.
        return Math.min(getWidth() / 4f, 8 * getResources().getDisplayMetrics().density);
    }

    private float yOf(int value) {
        // Example: with top 40 and bottom 340, progress 1500 gives y 190 and 3000 gives y 40.
        // bottom() already keeps room for the thumb below.
        return bottom() - (bottom() - top()) * value / MAX;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the vertical drag.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                if (animator != null) animator.cancel();
                if (listener != null) listener.onStartTracking();
                // fall through: the touch point sets the value at once
            case MotionEvent.ACTION_MOVE: {
                float span = bottom() - top();
                // The inverse of yOf. With top 40 and bottom 340, a touch at y 190 gives (340 −
                // 190) / 300 × 3000 = 1500. Touches past either end are clamped by update. A view
                // too short to have a span keeps the current value.
                int p = span <= 0 ? progress : Math.round((bottom() - event.getY()) / span * MAX);
                update(p, true);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTracking(this);
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getWidth() / 2f;
        float thumbY = yOf(progress);
        canvas.drawLine(x, top(), x, bottom(), trackPaint);
        // The theme colour is read on every draw, so a changed theme shows at the next redraw.
        fillPaint.setColor(isEnabled() ? EffectSettings.getInstance().themeColor : 0x66FFFFFF);
        // Fills from the 0 dB point to the thumb: upward for values above 1500 and downward for
        // values below.
        canvas.drawLine(x, yOf(MAX / 2), x, thumbY, fillPaint);
        thumbPaint.setAlpha(isEnabled() ? 255 : 120);
        canvas.drawCircle(x, thumbY, thumbRadius(), thumbPaint);
        canvas.drawText(value, x, thumbY - thumbRadius() - textPaint.getTextSize() / 2, textPaint);
    }
}
