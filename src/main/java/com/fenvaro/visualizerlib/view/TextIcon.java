/*
 * A square Drawable that draws one string centred in its bounds. Size, text size and colour are
 * fixed when it is built. The size is 24 dp converted with VisualizerTheme's current density, and
 * the text is 80% of that. The colour is the controls' default colour, or opaque white if none is
 * set yet.
 */
package com.fenvaro.visualizerlib.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.fenvaro.visualizerlib.ui.VisualizerTheme;

/**
 * A menu icon drawn from an icon character, in the controls' text colour.
 */
public class TextIcon extends Drawable {
    private final String icon;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;

    public TextIcon(String icon) {
        this.icon = icon;
        this.size = VisualizerTheme.dpToPx(24);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size * 0.8f);
        // Read once here, so a later change to textColors does not recolour an existing icon.
        paint.setColor(VisualizerTheme.textColors != null ? VisualizerTheme.textColors.getDefaultColor() : 0xFFFFFFFF);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // ascent is negative, so this moves the baseline down by half the text height: ascent -20
        // and descent 5 put it 7.5 px below the centre.
        float y = bounds.exactCenterY() - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(icon, bounds.exactCenterX(), y, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
