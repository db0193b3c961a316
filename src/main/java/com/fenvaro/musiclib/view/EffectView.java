/*
 * Draws three bars in a view and, while started, animates their heights from one repeating phase.
 * A ValueAnimator sweeps the phase through 0 to 2π every 900 ms and redraws on each frame. onDraw
 * turns the phase into a height for each bar. Whether the animator exists decides between the
 * moving pattern and the still steps. Calling stop, or detaching from the window, cancels the
 * animator and drops it.
 */
package com.fenvaro.musiclib.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.resources.AppSettings;

/**
 * The "now playing" mark of a song row: three bars in the theme colour that rise and fall while
 * the song plays (start) and stand still at rest (stop).
 */
public class EffectView extends View {
    private static final int BARS = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Non-null exactly while animating; onDraw uses that to pick between the moving and the still
     * heights.
     */
    private ValueAnimator animator;
    private float phase;

    public EffectView(Context context) {
        this(context, null);
    }

    public EffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Falls back to a fixed blue when AppSettings has no instance yet, for example in a layout
        // preview.
        paint.setColor(AppSettings.getInstance() != null ? AppSettings.getInstance().getThemeColor() : 0xff2196f3);
    }

    public void start() {
        // Calling start again while running keeps the current phase instead of restarting the
        // wave.
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
        animator.setDuration(900);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            phase = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Resetting the phase and redrawing leaves the bars at their still heights of 30%, 50% and
        // 70%.
        phase = 0f;
        invalidate();
    }

    public void startEffect() {
        start();
    }

    public void stopEffect() {
        stop();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animation when the view leaves the window. The phase is kept, but with no
        // animator the next draw uses the still heights.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        // Each bar fills 60% of its third of the width and is centred in it. For example, a
        // content width of 30 gives slots of 10, bars 6 wide and a 2-pixel gap on each side.
        float slot = w / (float) BARS;
        float barWidth = slot * 0.6f;
        boolean running = animator != null;
        for (int i = 0; i < BARS; i++) {
            // While running, a bar's height is 30% to 100% of the content height. Each bar's sine
            // is shifted by 1.1 radians so the three peak at different times. At rest the heights
            // step up left to right.
            float level = running ? 0.3f + 0.7f * (float) Math.abs(Math.sin(phase + i * 1.1)) : 0.3f + 0.2f * i;
            float left = getPaddingLeft() + i * slot + (slot - barWidth) / 2;
            float bottom = getPaddingTop() + h;
            canvas.drawRect(left, bottom - h * level, left + barWidth, bottom, paint);
        }
    }
}
