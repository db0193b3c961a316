/*
 * Draws rings that grow from startRadius toward maxRadius while they fade, each with a dot
 * orbiting its edge. drawOverlay turns byte pairs into energy, and energy sets the scale of the
 * next block spawned. drawMain spawns at most one block per spawnInterval, draws each live block
 * and drops blocks older than lifetime. Radius and alpha both apply the shared interpolator to the
 * fraction age/lifetime. maxRadius stays 0 until setRadius is called.
 */
package app.visualizer;

import app.resources.ProgressListener;

import app.music.AppUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class EnergyBlockRenderer extends AbstractRenderer {
  private final String name = "EnergyBlockRenderer";

  private float startRadius = 165f;

  private float endRadius = 0.99f;

  private float maxRadius;

  private Paint strokePaint;
  private Paint fillPaint;
  private int size;
  private List blocks;
  private float energy;
  private long lastSpawn;
  private long lifetime = 3000;
  private int spawnInterval = 1000;
  private Interpolator interpolator = new AccelerateDecelerateInterpolator();
  public static Random random;
  private Path path;
  private float rotation = 0;
  private float progress = 0;

  public EnergyBlockRenderer(Context context, float gapWidth, int color, int size)
  {
    blocks = new ArrayList();

    // Integer division: a size of 301 gives 150. A size of 0 or 1 falls back to 65% of the screen
    // width, halved; a 1080 px screen gives 351.
    startRadius = size / 2;
    if (startRadius == 0) {
      startRadius = AppUtils.getScreenWidth(context)
          * 0.65f / 2;
    }

    int pixelSize = context.getResources().getDimensionPixelSize(
        ProgressListener.blockStrokeWidth);

    if (color == -1) {
      color = Color.argb(255, 220, 220, 220);
    }

    strokePaint = new Paint();
    strokePaint.setStrokeWidth(pixelSize);
    strokePaint.setAntiAlias(true);
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setColor(color);

    fillPaint = new Paint();
    fillPaint.setStrokeWidth(13);
    fillPaint.setStrokeCap(Paint.Cap.ROUND);
    fillPaint.setColor(color);

    random = new Random();

    // Replaces the field's accelerate-decelerate default, so growth and fade are linear in age.
    setInterpolator(new LinearInterpolator());

    path = new Path();

    this.size = size;
  }

  // Adds a new block at most once per spawnInterval
  private void spawnBlock() {
    long now = System.currentTimeMillis();

    // lastSpawn starts at 0, so the first call always spawns. With a 1000 ms interval and a 3000
    // ms lifetime, about three blocks are alive at once.
    if (now - lastSpawn < spawnInterval) {
      return;
    }

    Block block = new Block();
    // nextInt excludes its bound, so the dot size is 5 to 19.
    block.setFillSize(randomRange(5, 20));
    // Scale is added to the ring radius: an energy of 150 adds 15 px.
    block.setScale(energy / 10.0f);
    block.setSpeed(rotation + random.nextInt(30));

    blocks.add(block);
    lastSpawn = now;
  }

  @Override
  public void drawMain(Canvas canvas, byte[] paramArrayOfByte, Rect paramRect) {
    spawnBlock();

    Iterator iterator = blocks.iterator();
    while (iterator.hasNext()) {
      double degre = 9.864600932271951;
      Block currentBlock = (Block) iterator.next();
      // Live blocks are drawn. Expired ones fall through to iterator.remove(), so the list can
      // shrink during the loop.
      if (System.currentTimeMillis() - currentBlock.startTime < lifetime)
      {
        // At full alpha 255, the ring gets 153 and the dot gets 85.
        strokePaint.setAlpha(currentBlock.getAlpha() * 3 / 5);
        fillPaint.setAlpha(currentBlock.getAlpha() / 3);
        // computeRadius also stores orbit, which getOrbit reads below, so it must run before the
        // dot position is computed.
        canvas.drawCircle(paramRect.width() / 2, paramRect.height() / 2,
            currentBlock.computeRadius(), strokePaint);
        // rotation and progress are shared by all blocks. They advance once per drawn block per
        // frame. Progress rises by 0.0001 per step, so both reset after about 1000 steps.
        rotation = (float) (rotation + (random.nextInt(5) / 1000.0 + 0.001));
        progress = (float) (progress + 0.0001);
        if(progress > 0.1)
        {
          rotation = 0;
          progress = 0;
        }
        // The angle is in radians and shrinks as progress grows, so the dot moves around the ring
        // at a rate set by the block's speed.
        float x = paramRect.width() / 2 + (float) (currentBlock.getOrbit()
            * Math.cos(360.0 - currentBlock.getSpeed() * degre * progress));
        float y = paramRect.height() / 2 + (float) (currentBlock.getOrbit()
            * Math.sin(360.0 - currentBlock.getSpeed() * degre * progress));
        canvas.drawCircle(x, y, currentBlock.getFillSize(), fillPaint);
        continue;
      }
      iterator.remove();
    }
  }

  @Override
  public void drawOverlay(Canvas paramCanvas, byte[] paramArrayOfByte,
      Rect paramRect) {
    int i = 0;

    // Pairs overlap: i advances by one, so iterations read (0,1), (1,2), and so on. With 1024
    // bytes that is 15 iterations ending at (14,15), and only the last pair's value stays in
    // energy.
    while (i < (paramArrayOfByte.length - 1) / 64) {
      byte j = paramArrayOfByte[i];
      i++;
      byte k = paramArrayOfByte[i];
      // Log of the squared magnitude, times 75: j=10, k=0 gives log10(100)*75 = 150.
      energy = (float) Math.log10((float) (j * j + k * k)) * 75.0f;
    }
  }

  public int randomRange(int paramInt1, int paramInt2)
  {
    // Returns 0 when the range is empty or reversed.
    if (paramInt2 > paramInt1) {
      return random.nextInt(paramInt2 - paramInt1) + paramInt1;
    }
    return 0;
  }

  public void setRadius(int paramInt1, int paramInt2) {
    // Half the smaller side times 0.99: an 800x600 rect gives 297.
    maxRadius = Math.min(paramInt1, paramInt2) * endRadius / 2.0F;
  }

  public void setInterpolator(Interpolator paramInterpolator) {
    interpolator = paramInterpolator;
    if (paramInterpolator == null)
      interpolator = new LinearInterpolator();
  }

  private class Block {
    private long startTime;
    private int fillSize;
    private float orbit;
    private float scale = 1.0f;
    private double speed;

    public Block() {
      startTime = System.currentTimeMillis();
    }

    public int getAlpha()
    {
      float localFloat = (System.currentTimeMillis() - startTime) * 1.0f
          / lifetime;
      return (int) (255.0f * (1.0f - interpolator.getInterpolation(localFloat)));
    }

    public float getScale() {
      return scale;
    }

    public float computeRadius()
    {
      float localFloat = (System.currentTimeMillis() - startTime) * 1.0f
          / lifetime;
      // With the linear interpolator at half lifetime, startRadius 150, maxRadius 297 and scale
      // 15, this gives 150 + 0.5*147 + 15 = 238.5.
      orbit = startRadius + interpolator.getInterpolation(localFloat)
          * (maxRadius - startRadius) + getScale();
      return orbit;
    }

    public double getSpeed() {
      return speed;
    }

    public int getFillSize() {
      return fillSize;
    }

    public float getOrbit() {
      return orbit;
    }

    public void setScale(float scale) {
      this.scale = scale;
    }

    public void setSpeed(double speed) {
      this.speed = speed;
    }

    public void setFillSize(int fillSize) {
      this.fillSize = fillSize;
    }
  }
}
