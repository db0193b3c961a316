/*
 * Small working replacement for the maker's outside library net.fenvaro.android.xmlparser (update check,
 * feedback, privacy screen, gift badge, loading drawables, toast and notch helpers, live-data bus). Only the
 * members the program calls; nothing reaches the maker's services.
 */
package net.fenvaro.android.xmlparser.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

/** Draws a five-pointed star turning with the animation's progress. */
public class StarBuilder {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int size;

    public StarBuilder(Context context) {
        size = Math.round(48 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    int getSize() {
        return size;
    }

    void setColor(int color) {
        paint.setColor(color);
    }

    /** progress runs from 0 to 1 over one turn. */
    void draw(Canvas canvas, Rect bounds, float progress) {
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        float outer = Math.min(bounds.width(), bounds.height()) / 2f;
        float inner = outer * 0.4f;
        path.reset();
        for (int i = 0; i < 10; i++) {
            float r = (i % 2 == 0) ? outer : inner;
            double angle = Math.PI * i / 5 - Math.PI / 2;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        canvas.save();
        canvas.rotate(progress * 360f, cx, cy);
        canvas.drawPath(path, paint);
        canvas.restore();
    }
}
