/*
 * Recursively descends through drawable wrappers and containers, applying isDrawableReady to each
 * nested drawable. Container children come from the container's constant state. Inset, clip and
 * rotate wrappers are recognised and unwrapped through DrawableUnwrapper, and scale wrappers
 * through ScaleDrawable.getDrawable. A single shared INSTANCE is exposed because the constructor
 * is private.
 */
package app.drawable3;

import drawables.DrawableUnwrapper;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.ScaleDrawable;

import kotlin.jvm.internal.ArrayIteratorKt;

import java.util.Iterator;

public final class DrawableChecker {
    public static final DrawableChecker INSTANCE = new DrawableChecker();

    private DrawableChecker() {
    }

    // Walks container children and wrapped drawables; false if any child of a container fails.
    public final boolean isDrawableReady(Drawable drawable) {
        if (drawable instanceof DrawableContainer) {
            Drawable.ConstantState constantState = ((DrawableContainer) drawable).getConstantState();
            // Only a DrawableContainerState exposes the children array; any other constant state,
            // including null, skips the loop and reaches the final true.
            if (constantState instanceof DrawableContainer.DrawableContainerState) {
                // Kotlin's ArrayIteratorKt wraps the children array in an Iterator, so every slot
                // is visited in index order.
                Iterator it = ArrayIteratorKt.iterator(((DrawableContainer.DrawableContainerState) constantState).getChildren());
                while (it.hasNext()) {
                    Drawable drawable2 = (Drawable) it.next();
                    // Unused null child slots are skipped.
                    if (drawable2 == null) {
                        continue;
                    }
                    if (!isDrawableReady(drawable2)) {
                        // The first failing child ends the walk, so later children are not
                        // inspected.
                        return false;
                    }
                }
            }
        } else {
            DrawableUnwrapper drawableUnwrapper = DrawableUnwrapper.INSTANCE;
            // The wrapper checks run in this order and the first match decides. The inner drawable
            // is checked recursively, so nested wrappers such as an inset around a clip are
            // followed down to the innermost drawable.
            if (drawableUnwrapper.isInset(drawable)) {
                Drawable unwrapInset = drawableUnwrapper.unwrapInset(drawable);
                return isDrawableReady(unwrapInset);
            } else if (drawableUnwrapper.isClip(drawable)) {
                Drawable unwrapClip = drawableUnwrapper.unwrapClip(drawable);
                return isDrawableReady(unwrapClip);
            } else if (drawableUnwrapper.isRotate(drawable)) {
                Drawable unwrapRotate = drawableUnwrapper.unwrapRotate(drawable);
                return isDrawableReady(unwrapRotate);
            } else if ((drawable instanceof ScaleDrawable) && (drawable = ((ScaleDrawable) drawable).getDrawable()) != null) {
                return isDrawableReady(drawable);
            }
        }
        // Reached for plain drawables, for containers whose children all passed, and for a scale
        // wrapper without a child.
        return true;
    }

    public final void requireDrawable(Drawable drawable) {
    }
}
