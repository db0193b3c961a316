/*
 * A round knob that holds a value from 0 to 1000, drawn along a 270-degree arc. onTouchEvent turns
 * the touch angle about the centre into a value and reports it as a user change. setValue sets the
 * value from code and reports it only when asked. onDraw paints the full track and then the filled
 * part up to the value. The start and end of each drag reach the listener through onStartTracking
 * and onStopTracking.
 */
package com.fenvaro.musiceffect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenvaro.musiceffect.utils.EffectSettings;

/**
 * Arc knob of the equalizer screen (bass, virtualizer): 0–1000 over a 270-degree arc opening at
 * the bottom; dragging round the centre sets the value.
 */
public class EffectArcSeekbar extends View {

    public interface OnProgressChangedListener {
        void onStartTracking();

        void onStopTracking(EffectArcSeekbar seekbar);

        void onProgressChanged(int value, boolean fromUser);
    }

    private static final int MAX = 1000;
    /**
     * Canvas angles run clockwise from the positive x axis, so 135 is lower left. With the 270
     * sweep the arc ends at 45, lower right, leaving the bottom quarter open.
     */
    private static final float START = 135f;
    private static final float SWEEP = 270f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    /**
     * May stay null; every call to it is guarded.
     */
    private OnProgressChangedListener listener;

    public EffectArcSeekbar(Context context) {
        this(context, null);
    }

    public EffectArcSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float width = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(width);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(0x33FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(width);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public int getProgress() {
        return progress;
    }

    /** Sets the value (clamped to 0–1000); notify passes it on as a change not made by the user. */
    public void setValue(int value, boolean notify) {
        // For example, 1200 becomes 1000 and −5 becomes 0.
        progress = Math.max(0, Math.min(MAX, value));
        if (notify && listener != null) {
            listener.onProgressChanged(progress, false);
        }
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The listener hears onStartTracking before the enabled check, so a disabled knob
                // still reports a start. It then returns false and gets no further events of that
                // gesture.
                if (listener != null) listener.onStartTracking();
                if (!isEnabled()) return false;
                // Stops a scrolling parent from taking the drag over as a scroll.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE: {
                // atan2 with screen y pointing down gives the same clockwise angle as drawArc, in
                // the range −180 to 180.
                double angle = Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
                // Adding 720 keeps the value positive before the modulo. A touch straight above
                // the centre gives −90, so (−90 − 135 + 720) % 360 = 135, which becomes progress
                // 500; a touch straight to the right gives 225 and progress 833.
                double fromStart = (angle - START + 720) % 360;
                // For example, angle 60 gives 285, only 15 past the end, so it snaps to 1000;
                // straight down gives 315, which is not less than 45 past the end, so it snaps to
                // 0.
                if (fromStart > SWEEP) {
                    // In the opening at the bottom: snap to the nearer end.
                    fromStart = fromStart - SWEEP < (360 - SWEEP) / 2 ? SWEEP : 0;
                }
                // With fromStart now in 0–270, the result already lies in 0–1000.
                progress = (int) Math.round(fromStart / SWEEP * MAX);
                if (listener != null) listener.onProgressChanged(progress, true);
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Also called on cancel, so the listener hears the end of the drag however the
                // gesture ends.
                if (listener != null) listener.onStopTracking(this);
                return true;
        }
        // Other actions, such as a second pointer, go to the default handling.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets the circle by one stroke width on each side so the round-capped stroke stays
        // inside the view; the square is centred along the longer side.
        float inset = trackPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight()) - 2 * inset;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        oval.set(left, top, left + size, top + size);
        canvas.drawArc(oval, START, SWEEP, false, trackPaint);
        progressPaint.setColor(isEnabled() ? EffectSettings.getInstance().themeColor : 0x66FFFFFF);
        // Progress 500 fills 135 of the 270 degrees.
        canvas.drawArc(oval, START, SWEEP * progress / MAX, false, progressPaint);
    }
}
