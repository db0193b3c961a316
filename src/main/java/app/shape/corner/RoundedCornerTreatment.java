package app.shape.corner;

public class RoundedCornerTreatment extends CornerTreatment {

  float angle = -1;

  @Override
  public void getCornerPath(
      ShapePath shapePath, float angle,
      float interpolation, float radius) {
    shapePath.reset(
        0, radius * interpolation, 180, 180 - angle);
    // An arc of the circle through the start point. With angle 90, radius 8 and interpolation
    // 0.5, it ends at (4, 0).
    shapePath.addArc(
        0, 0, 2 * radius * interpolation, 2 * radius * interpolation, 180, angle);
  }
}
