/*
 * Draws the equalizer curve from an array of slider values. setNum sizes the array and centres
 * every band, updateBand moves one point, and each change invalidates so onDraw rebuilds the path.
 * Each band gets an equal slot across the width, with its point at the slot's centre. The points
 * are joined by cubic curves and run flat out to both edges.
 */
package com.fenvaro.musiceffect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.fenvaro.musiceffect.utils.EffectSettings;

/**
 * The equalizer curve: a smooth line through one point per band, each band's point at the height
 * of its slider (progress 0–3000, 1500 in the middle).
 */
public class BezierView extends View {

    private static final int MAX = 3000;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Empty until setNum is called, and onDraw draws nothing while it is.
     */
    private int[] progress = new int[0];

    public BezierView(Context context) {
        this(context, null);
    }

    public BezierView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** Sets the number of bands, all in the middle. */
    public void setNum(int count) {
        progress = new int[count];
        // MAX / 2 puts every point on the middle line.
        java.util.Arrays.fill(progress, MAX / 2);
        invalidate();
    }

    public void updateBand(int index, int value) {
        // Indexes outside the current band count are ignored.
        if (index < 0 || index >= progress.length) return;
        progress[index] = value;
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = progress.length;
        if (n == 0 || getWidth() == 0) return;
        // A width of 500 with five bands gives step 100 and points at x = 50, 150, 250, 350 and
        // 450.
        float step = getWidth() / (float) n;
        float h = getHeight();
        path.reset();
        float prevX = step / 2;
        // Higher progress is drawn higher: 0 sits on the bottom edge and 3000 on the top. 1500 on
        // a 200 px view lands at y = 100.
        float prevY = h - h * progress[0] / MAX;
        // A flat segment from the left edge to the first point; after the loop the same is done
        // out to the right edge.
        path.moveTo(0, prevY);
        path.lineTo(prevX, prevY);
        for (int i = 1; i < n; i++) {
            float x = step / 2 + i * step;
            float y = h - h * progress[i] / MAX;
            float midX = (prevX + x) / 2;
            // Both control points sit at the midpoint's x, the first at the previous height and
            // the second at the new one. The curve therefore leaves and reaches each point
            // horizontally, and the joins stay smooth.
            path.cubicTo(midX, prevY, midX, y, x, y);
            prevX = x;
            prevY = y;
        }
        path.lineTo(getWidth(), prevY);
        // Disabled views get a translucent colour instead of the theme colour; setEnabled
        // invalidates so the change shows.
        linePaint.setColor(isEnabled() ? EffectSettings.getInstance().themeColor : 0x66FFFFFF);
        canvas.drawPath(path, linePaint);
    }
}
