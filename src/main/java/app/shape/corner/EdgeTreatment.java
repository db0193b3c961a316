/*
 * Default edge: a straight line of the given length along x, ignoring center and interpolation.
 */
package app.shape.corner;

public class EdgeTreatment {

  boolean isCornerTreatment() {
    return false;
  }

  public void getEdgePath(float length, float center, float interpolation, ShapePath shapePath) {
    shapePath.lineTo(length, 0);
  }
}
