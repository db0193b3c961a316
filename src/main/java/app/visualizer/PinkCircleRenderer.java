/*
 * Draws a ring of radial line segments, one for every eighth byte pair; drawMain draws nothing.
 * drawOverlay converts each pair to a clamped log magnitude and asks computePoint for an inner and
 * an outer endpoint at the same angle. computePoint keeps state across calls and frames:
 * lastPositive replaces negative amplitudes, and an offset fixed on the first call at angle zero
 * pushes the ring out to at least radius.
 */
package app.visualizer;

import app.resources.ProgressListener;

import app.music.AppUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public class PinkCircleRenderer extends AbstractRenderer {
  private final String name = "PinkCircleRenderer";
  private Paint paint;
  private int size;
  private int step = 8;
  float blend = 0.83f;
  float lastPositive = 0.0f;
  float radius = 0.0f;
  boolean started;
  private float offset;
  private int lastValue = -1;

  public PinkCircleRenderer(Context context, int color, int size)
  {
    int screenWidth = AppUtils.getScreenWidth(context);

    radius = size / 2;
    if (radius == 0) {
      radius = screenWidth
          * 0.65f / 2;
    }

    int resolved;

    if (color == -1) {
      // The default color is pink at alpha 205.
      resolved = Color.argb(205, 1*255, 192, 203);
    } else {
      resolved = color;
    }

    int lineWidth = context.getResources().getDimensionPixelSize(
      ProgressListener.circleLineWidth);

    paint = new Paint();
    paint.setStrokeWidth(lineWidth);
    paint.setAntiAlias(true);
    paint.setStrokeCap(Paint.Cap.ROUND);
    paint.setColor(resolved);
    this.size = size;
  }

  // Maps (fraction of the circle, amplitude) to a point around (paramInt1, paramInt2)
  private float[] computePoint(float[] in, Rect paramRect, int paramInt1, int paramInt2)
  {
    float amp = in[1];

    // A negative amplitude is replaced by the last non-negative one seen, including from earlier
    // frames.
    if (amp < 0.0f) {
      in[1] = lastPositive;
    } else {
      lastPositive = amp;
    }

    float theta = (float) (2 * in[0] * Math.PI);
    // Blends centerX with the amplitude, then halves it. For centerX 540 and in[1] 600: 540*0.17 +
    // 0.83*600 = 589.8, halved to 294.9.
    amp = paramInt1 * (1 - blend) + blend * (in[1]);
    amp /= 2.0f;

    // started is not reset in this class, so the offset is fixed once. With radius 351 and amp
    // 294.9 the offset is 56.1. If amp is already at least radius, the offset stays 0.
    if ((!started) && (in[0] == 0.0f)) {
      started = true;
      if (amp < radius) {
        offset = (radius - amp);
      }
    }

    amp += offset;
    return new float[] {
      (float) (paramInt1 + amp * Math.sin(theta)),
      (float) (paramInt2 + amp * Math.cos(theta))
    };
  }

  @Override
  public void drawMain(Canvas canvas, byte[] bytes, Rect rect)
  {
  }

  @Override
  public void drawOverlay(Canvas canvas, byte[] bytes, Rect rect)
  {
    int centerX = rect.width() / 2;
    int centerY = rect.height() / 2;

    // Each step reads bytes 8i and 8i+1 as one pair.
    for (int i = 0; i < bytes.length / step; i++)
    {
      byte real = bytes[(step * i)];
      byte imaginary = bytes[(step * i + 1)];
      double db = real * real + imaginary * imaginary;

      float amp = (float) (Math.log10((float) db) *  75);

      // Clamped to 0–220, then raised by 20, so every segment has some length.
      amp = amp > 220.0f ? 220.0f : 0.0f > amp ? 0.0f : amp;
      amp += 20.0f;

      // The fraction 8i/(length-1) sets the angle. The inner end uses centerY - amp/100 and the
      // outer end centerY + amp, so louder pairs give longer segments.
      float[] result = computePoint(
        new float[] { (float)(step * i) / (bytes.length - 1), centerY - amp / 100.0F },
        rect, centerX, centerY);

      overlayPoints[(i * 4)] = result[0];
      overlayPoints[(i * 4 + 1)] = result[1];

      result = computePoint(
        new float[] { (float)(step * i) / (bytes.length - 1), centerY + amp },
        rect, centerX, centerY);

      overlayPoints[(i * 4 + 2)] = result[0];
      overlayPoints[(i * 4 + 3)] = result[1];
    }

    // Each segment uses four floats, well within the buffer renderOverlay sized to four per byte.
    canvas.drawLines(overlayPoints, 0, (bytes.length / step) * 4, paint);
  }
}
