/*
 * Draws three rings and a line from the centre, and turns the line while scanning. Rotation is
 * driven from onDraw: each drawn frame adds the speed to the angle and schedules the next frame,
 * so a turn takes 360 divided by speed frames. For example, a speed of 1 at 60 frames a second
 * takes 6 seconds. Stopping freezes the line where it is.
 */
package com.fenvaro.musiclib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The song filter's scanning radar: rings with a sweeping line that turns while scanning, at a
 * speed in degrees per frame.
 */
public class ScanView extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean scanning;
    private float speed = 1f;
    /**
     * In degrees; 0 points right and, with the y axis pointing down, larger angles turn clockwise.
     */
    private float angle;

    public ScanView(Context context) {
        this(context, null);
    }

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2f);
        ringPaint.setColor(Color.argb(0x80, 0xff, 0xff, 0xff));
        sweepPaint.setStrokeWidth(4f);
        sweepPaint.setColor(Color.WHITE);
    }

    public void startScanning() {
        scanning = true;
        invalidate();
    }

    public void stopScanning() {
        scanning = false;
        invalidate();
    }

    public void setScanSpeed(float speed) {
        // Takes effect on the next frame; nothing is redrawn here.
        this.speed = speed;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Leaves 2 pixels at the edge so the outer ring's stroke is not clipped; a view too small
        // for that draws nothing.
        float radius = Math.min(cx, cy) - 2f;
        if (radius <= 0) return;
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(cx, cy, radius * i / 3f, ringPaint);
        }
        double rad = Math.toRadians(angle);
        canvas.drawLine(cx, cy, cx + (float) (radius * Math.cos(rad)), cy + (float) (radius * Math.sin(rad)), sweepPaint);
        if (scanning) {
            // The remainder keeps the angle below 360 in size. A negative speed turns the other
            // way, and the negative angle draws the same.
            angle = (angle + speed) % 360f;
            postInvalidateOnAnimation();
        }
    }
}
