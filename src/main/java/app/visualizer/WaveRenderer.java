/*
 * Draws the byte waveform as points placed around a circle, plus a thin circle at the last radius
 * computed. drawMain maps each byte to a height, pairs it with its position fraction, and passes
 * both to computePoint. computePoint blends that height with half the rect width and scales the
 * result by baseAmplitude + sin(phase).
 */
package app.visualizer;

import app.resources.ProgressListener;

import app.music.AppUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public class WaveRenderer extends AbstractRenderer {
  private Paint circlePaint;
  private Paint glowPaint;
  private int unusedInt = 1;
  private Paint pointPaint;
  private float scale = 1.9f;
  float radius = 0;
  private int size;
  private float baseAmplitude = 0.708f;
  private float unusedFloat = 0.655f;
  private double lastRadius = 0;
  float phase = 0.0f;
  float unusedSpacing = 0.4f;
  float unusedProgress = 0.0f;
  float blend = 0.4f;
  float unusedOffset = 0.0f;

  public WaveRenderer(Context context, int color, int size)
  {
    // Taken from a dimension resource in pixels and divided by 10.
    scale = context.getResources().getDimensionPixelSize(
      ProgressListener.waveScale) / 10.0f;

    if (color == -1) {
      color = Color.argb(255, 1*255, 102, 204);
    }

    radius = size / 2;
    if (radius == 0) {
      radius = AppUtils.getScreenWidth(context)
          * 0.65f / 2;
    }

    circlePaint = new Paint();
    circlePaint.setStrokeWidth(1);
    circlePaint.setColor(color);
    circlePaint.setStyle(Paint.Style.STROKE);

    glowPaint = new Paint();
    glowPaint.setStrokeWidth(3);
    glowPaint.setStyle(Paint.Style.STROKE);
    glowPaint.setColor(color);
    glowPaint.setAlpha(50);

    pointPaint = new Paint();
    pointPaint.setStrokeWidth(5);
    pointPaint.setStrokeCap(Paint.Cap.ROUND);
    pointPaint.setColor(color);
    this.size = size;
  }

  // Maps (fraction of the circle, amplitude) to a point around the rect's center
  private float[] computePoint(float[] in, Rect rect, float scale)
  {
    double zero = rect.width() / 2;
    double one = rect.height() / 2;
    double theta = 2 * in[0] * Math.PI;

    // blend 0.4 with a width of 1080 and in[1] 400 gives 540*0.6 + 0.4*400 = 484. With phase 0 the
    // factor is 0.708, giving about 342.7.
    lastRadius = rect.width()
      / 2 * (1 - blend) + blend * (in[1]);

    lastRadius *= baseAmplitude + Math.sin(phase);

    return new float[] {
      (float) (zero + lastRadius
        * Math.sin(theta)),
      (float) (one + lastRadius
        * Math.cos(theta))
    };
  }

  @Override
  public void drawMain(Canvas canvas, byte[] bytes, Rect rect) {
    int i = 0;

    // Stops one short so bytes[i + 1] stays in range; only the points written here are drawn.
    while (i < bytes.length - 1) {
      // Adding 128 and casting back flips the byte's sign encoding. With a height of 600, byte 0
      // becomes -128, giving 300 - 300 = 0, and byte -128 becomes 0, giving 300.
      float from = rect.height() / 2
        + ((byte) (bytes[i] + 128)) * (rect.height() / 2) / 128;

      float[] to = computePoint(new float[] {
        (float) i / (bytes.length - 1), from },
          rect, scale);

      // Each index writes two points, samples i and i+1, into four floats at i*4.
      mainPoints[(i * 4)] = to[0];

      mainPoints[(i * 4 + 1)] = to[1];

      from = rect.height() / 2 + ((byte) (bytes[(i + 1)] + 128))
        * (rect.height() / 2) / 128;

      to = computePoint(new float[] {
        (float)(i + 1) / (bytes.length - 1), from
      }, rect, scale);

      mainPoints[(i * 4 + 2)] = to[0];

      mainPoints[(i * 4 + 3)] = to[1];

      i++;
    }

    // (length-1)*4 is exactly the number of floats the loop wrote.
    canvas.drawPoints(mainPoints, 0, (bytes.length - 1) * 4, pointPaint);

    // lastRadius comes from the final computePoint call, which is the last sample, so the circle
    // follows that value minus 20 px.
    canvas.drawCircle(rect.width() / 2, rect.height() / 2, (float)(lastRadius - 20), circlePaint);
  }

  @Override
  public void drawOverlay(Canvas canvas, byte[] bytes, Rect rect)
  {
  }
}
