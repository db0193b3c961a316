/*
 * Builds a rectangular ripple drawable that shows the given color while pressed and is transparent
 * otherwise. The static createRipple forwards to the companion instance.
 */
package ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class RippleUtils {
    public static final Companion companion;

    public static final RippleDrawable createRipple(int color) {
        return companion.createRipple(color);
    }

    static {
        companion = new Companion((DefaultConstructorMarker) null);
    }

    public static final class Companion {
        private Companion() {
        }

        public final RippleDrawable createRipple(int color) {
            // The pressed spec must come first, because ColorStateList uses the first matching
            // state set and the empty set matches every state.
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_pressed},
                    new int[]{}
            };
            int[] colors = new int[]{
                    color,  // 按下状态的颜色
                    Color.TRANSPARENT       // 默认状态透明
            };
            ColorStateList colorList = new ColorStateList(states, colors);
            // The mask only needs to be opaque. It limits the ripple to the drawable's rectangle,
            // since no content drawable is given.
            ShapeDrawable maskDrawable = new ShapeDrawable();
            maskDrawable.setShape(new RectShape()); // 矩形遮罩
            maskDrawable.getPaint().setColor(Color.parseColor("#FFFFFF"));
            return new RippleDrawable(colorList, null, maskDrawable);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
