/*
 * Base for renderers that draw from a byte array. render and renderOverlay grow their point
 * buffers to four floats per input byte, then call the subclass's drawMain or drawOverlay.
 */
package app.visualizer;

import android.graphics.Canvas;
import android.graphics.Rect;

public abstract class AbstractRenderer {
  protected float[] mainPoints;

  protected float[] overlayPoints;

  public final void render(Canvas canvas, byte[] bytes, Rect rect)
  {
    // The buffer is reallocated only when it is too small, so it is reused across frames of equal
    // or smaller size.
    if (mainPoints == null || mainPoints.length < bytes.length * 4) {
      mainPoints = new float[bytes.length * 4];
    }

    drawMain(canvas, bytes, rect);
  }

  public final void renderOverlay(Canvas canvas, byte[] bytes, Rect rect) {
    if (overlayPoints == null || overlayPoints.length < bytes.length * 4) {
      overlayPoints = new float[bytes.length * 4];
    }

    drawOverlay(canvas, bytes, rect);
  }

  public boolean enabled = true;

  public abstract void drawMain(Canvas canvas, byte[] bytes, Rect rect);

  public abstract void drawOverlay(Canvas canvas, byte[] bytes, Rect rect);
}
