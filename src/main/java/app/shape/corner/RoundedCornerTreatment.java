package app.shape.corner;

public class RoundedCornerTreatment extends CornerTreatment {

  float angle = -1;

  @Override
  public void getCornerPath(
      ShapePath shapePath, float angle,
      float interpolation, float radius) {
    shapePath.reset(
        0, radius * interpolation, 180, 180 - angle);
    // Ends at the angle's point. With angle 90, radius 8 and interpolation 0.5, it ends at (4, 0).
    shapePath.lineTo(
        (float)
            (Math.sin(Math.toRadians(angle)) * radius * interpolation), (float)
            (Math.sin(Math.toRadians(90 - angle)) * radius * interpolation));
  }
}
