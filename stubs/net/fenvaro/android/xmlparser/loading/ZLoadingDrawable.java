/*
 * Small working replacement for the maker's outside library net.fenvaro.android.xmlparser (update check,
 * feedback, privacy screen, gift badge, loading drawables, toast and notch helpers, live-data bus). Only the
 * members the program calls; nothing reaches the maker's services.
 */
package net.fenvaro.android.xmlparser.loading;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/** A loading indicator drawn by its builder, turning while started. */
public class ZLoadingDrawable extends Drawable implements Animatable {
    private final StarBuilder builder;
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private float progress;

    public ZLoadingDrawable(StarBuilder builder) {
        this.builder = builder;
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidateSelf();
        });
    }

    @Override
    public void draw(Canvas canvas) {
        builder.draw(canvas, getBounds(), progress);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return builder.getSize();
    }

    @Override
    public int getIntrinsicHeight() {
        return builder.getSize();
    }

    @Override
    public void start() {
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }
}
