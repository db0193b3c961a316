/*
 * Draws a horizontal bar entirely in onDraw from three values: max, progress and the key values.
 * Each value is mapped to x by xOf, between two ends inset by the thumb radius. Every progress
 * change goes through setProgressInternal, which clamps the value to 0..max, redraws and tells the
 * listener. Touches turn the finger's x back into a value and bracket a drag between
 * onStartTrackingTouch and onStopTrackingTouch.
 */
package com.fenvaro.velmezo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The cutter's horizontal seek bar (the value dialogs and the result screen): a track, the
 * progress up to the thumb and round marks at the key progress values (for example the normal
 * value). setProgress from code reports fromUser false; drags report fromUser true.
 */
public class CutterSeekBar extends View {

    /**
     * During a drag, onStartTrackingTouch comes before the first onProgressChanged and
     * onStopTrackingTouch after the last one.
     */
    public interface OnProgressChangedListener {
        void onStartTrackingTouch(CutterSeekBar seekBar);

        void onStopTrackingTouch(CutterSeekBar seekBar);

        void onProgressChanged(CutterSeekBar seekBar, int progress, boolean fromUser);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint keyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 8 dp. It sets the view's height, insets both ends of the track and sizes the thumb; key
     * marks are a third of it.
     */
    private final float thumbRadius;
    private final List<Integer> keyProgress = new ArrayList<>();
    private OnProgressChangedListener listener;
    /**
     * Always at least 1 after setMax, so xOf never divides by zero.
     */
    private int max = 100;
    private int progress;

    public CutterSeekBar(Context context) {
        this(context, null);
    }

    public CutterSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CutterSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 8 * density;
        trackPaint.setColor(Color.argb(0x40, 0xff, 0xff, 0xff));
        trackPaint.setStrokeWidth(4 * density);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
        progressPaint.setStrokeWidth(4 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        keyPaint.setColor(Color.LTGRAY);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        // Zero or a negative value becomes 1. Lowering max below the current progress pulls the
        // progress down and reports it with fromUser false.
        this.max = Math.max(1, max);
        if (progress > this.max) {
            setProgressInternal(this.max, false);
        }
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        setProgressInternal(progress, false);
    }

    public void setKeyProgress(int progress) {
        // Duplicates are ignored and marks are never removed. A value outside 0..max is drawn at
        // the nearer end of the track.
        if (!keyProgress.contains(progress)) {
            keyProgress.add(progress);
        }
        invalidate();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    private void setProgressInternal(int value, boolean fromUser) {
        // With max 100, a value of 150 becomes 100 and -5 becomes 0.
        int clamped = Math.max(0, Math.min(max, value));
        boolean changed = clamped != progress;
        if (changed) {
            progress = clamped;
            invalidate();
        }
        // Calls from code report only real changes, but touches always report: a drag that stays
        // on the same value still calls back with fromUser true.
        if ((changed || fromUser) && listener != null) {
            listener.onProgressChanged(this, clamped, fromUser);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height asks for the thumb's diameter plus vertical padding (32 px at density 2 with
        // no padding); the width takes the default size.
        int height = resolveSize((int) (thumbRadius * 2 + getPaddingTop() + getPaddingBottom()), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    private float left() {
        return getPaddingLeft() + thumbRadius;
    }

    private float right() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float xOf(int value) {
        // Example: width 200, no padding and density 1 give left 8 and right 192, so progress 50
        // of 100 lands at 8 + 184 * 50 / 100 = 100.
        return left() + (right() - left()) * value / max;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        canvas.drawLine(left(), y, right(), y, trackPaint);
        float x = xOf(progress);
        canvas.drawLine(left(), y, x, y, progressPaint);
        for (int key : keyProgress) {
            canvas.drawCircle(xOf(Math.max(0, Math.min(max, key))), y, thumbRadius / 3, keyPaint);
        }
        // The thumb is drawn last, so it covers the progress line and any key mark beneath it.
        canvas.drawCircle(x, y, thumbRadius, progressPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float span = right() - left();
        // A touch left of the track gives a negative value, which setProgressInternal clamps to 0.
        // A touch past the right end gives more than max, which is clamped to max. A view too
        // narrow for the thumb always yields 0.
        int value = span <= 0 ? 0 : (int) ((event.getX() - left()) / span * max);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the gesture once a drag has
                    // started.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                setProgressInternal(value, true);
                break;
            case MotionEvent.ACTION_MOVE:
                setProgressInternal(value, true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The final position is applied before onStopTrackingTouch, so the listener reads
                // the value where the finger lifted.
                setProgressInternal(value, true);
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                break;
            default:
                break;
        }
        // Consuming every event of an enabled bar keeps the move and up events coming to this
        // view.
        return true;
    }
}
