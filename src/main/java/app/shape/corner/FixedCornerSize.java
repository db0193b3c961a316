/*
 * Corner size that returns its constructor value for any bounds.
 */
package app.shape.corner;

import android.graphics.RectF;

import java.util.Arrays;

public final class FixedCornerSize implements CornerSize {

  private final float size;

  public FixedCornerSize(float size) {
    this.size = size;
  }

  @Override
  public float getCornerSize(RectF bounds) {
    return size;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof FixedCornerSize)) {
      return false;
    }
    FixedCornerSize that = (FixedCornerSize) o;
    // Sizes are compared with ==.
    return this.size == that.size;
  }

  @Override
  public int hashCode() {
    // The size is boxed into a one-element array, so the hash depends only on size.
    return Arrays.hashCode(new Object[] {size});
  }
}
