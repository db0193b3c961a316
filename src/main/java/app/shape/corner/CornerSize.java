/*
 * Yields a corner size for given bounds; an implementation may ignore the bounds.
 */
package app.shape.corner;

import android.graphics.RectF;

public interface CornerSize {
  float getCornerSize(RectF bounds);
}
