/*
 * Adds a fixed offset to another CornerSize and clamps the sum at zero. Because the constructor
 * unwraps nested wrappers, the stored size is never itself a CombinedCornerSize, so equals and
 * hashCode see the innermost size and the summed offset.
 */
package app.shape.corner;

import android.graphics.RectF;

import java.util.Arrays;

public final class CombinedCornerSize implements CornerSize {

  private final CornerSize cornerSize;
  private final float offset;

  public CombinedCornerSize(float offset, CornerSize cornerSize) {
    // Flatten nested offsets onto the innermost corner size
    while (cornerSize instanceof CombinedCornerSize) {
      // For example, offset 3 around (offset 2, Fixed(10)) stores Fixed(10) with offset 5.
      offset += ((CombinedCornerSize) cornerSize).offset;
      cornerSize = ((CombinedCornerSize) cornerSize).cornerSize;
    }
    this.cornerSize = cornerSize;
    this.offset = offset;
  }

  @Override
  public float getCornerSize(RectF bounds) {
    // Base 4 with offset -6 gives 0 rather than -2.
    return Math.max(0.0f, cornerSize.getCornerSize(bounds) + offset);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof CombinedCornerSize)) {
      return false;
    }
    CombinedCornerSize that = (CombinedCornerSize) o;
    return cornerSize.equals(that.cornerSize) && offset == that.offset;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[] {cornerSize, offset});
  }
}
