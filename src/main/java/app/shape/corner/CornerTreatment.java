/*
 * Draws a corner into a ShapePath. Subclasses draw for a known radius, and getCornerPathInBounds
 * first resolves that radius from a CornerSize against the bounds.
 */
package app.shape.corner;

import android.graphics.RectF;

public abstract class CornerTreatment {

  public abstract void getCornerPath(
      ShapePath shapePath, float angle, float interpolation, float radius);

  public void getCornerPathInBounds(
      ShapePath shapePath,
      float angle,
      float interpolation,
      RectF bounds,
      CornerSize cornerSize) {
    getCornerPath(shapePath, angle, interpolation, cornerSize.getCornerSize(bounds));
  }
}
