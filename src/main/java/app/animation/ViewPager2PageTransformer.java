/*
 * Applies one of several page effects, chosen by the constructor's mode number, each time
 * ViewPager2 reports a page's offset; 0 is the centered page, and -1 and 1 are one page to the
 * left and right. Mode 0 leaves pages untouched, 1 scales and fades, 2 turns them like cube faces,
 * 3 spins, 4 tilts about the bottom and 5 squeezes from an edge; any other value changes nothing.
 */
package app.animation;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;


public class ViewPager2PageTransformer implements ViewPager2.PageTransformer {
  private int mode = 0;
  private int modeNone = 0;
  private int modeScale = 1;
  private int modeStack = 2;
  private int modeFlip = 3;
  private int modeNoop = 4;
  private int modeZoom = 5;

  private float minScale = 0.75f;
  private float maxAngle = 90.0f;
  private float angle;


  public ViewPager2PageTransformer(int mode) {
    this.mode = mode;

  }

  @Override
  public void transformPage(View page, float position) {

    if (mode == modeNone) {
      noTransform(page, position);
    } else if (mode == modeStack) {
      cubeRotate(page, position);

    } else if (mode == modeScale) {
      scaleAndFade(page, position);

    } else if (mode == modeFlip) {
      spin(page, position);

    } else if (mode == modeNoop) {
      cardStack(page, position);
    } else if (mode == modeZoom) {
      scaleFromEdge(page, position);

    }

  }


  private final float pivotX = 0.5f;
  private final float pivotY = 0.5f;

  /**
   * The pivot sits at the left edge for pages left of center and at the right edge otherwise, so
   * the width shrinks toward that edge. An offset of -0.25 or 0.25 gives scaleX 0.75.
   */
  private void scaleFromEdge(View v, float sideOffset) {
    if (sideOffset < 0) v.setPivotX(0);
    else v.setPivotX(v.getWidth());
    v.setScaleX(sideOffset < 0 ? sideOffset + 1 : 1 - sideOffset);


  }

  private void cardStack(View v, float sideOffset) {
    if (sideOffset < -1) {//left stationary
      v.setRotation(0);
    } else if (sideOffset > 1) {//right stationary
      v.setRotation(0);
    } else {
      if (sideOffset < 0) { //left forward

        // Rotates about the bottom-center by 20 degrees per page of offset, e.g. -0.5 gives -10
        // degrees.
        angle = sideOffset * 20;
        v.setPivotX(v.getMeasuredWidth() * pivotX);
        v.setPivotY(v.getMeasuredHeight());
        v.setRotation(angle);

      } else { // right backward


        angle = sideOffset * 20;
        v.setPivotX(v.getMeasuredWidth() * pivotX);
        v.setPivotY(v.getMeasuredHeight());
        v.setRotation(angle);
      }
    }

  }

  private void scaleAndFade(View v, float sideOffset) {
    // Maps offset 0 to 1 and offsets of plus or minus 1 to 0.5, e.g. 0.5 gives 0.75; only the
    // vertical scale changes.
    float scale = (1 - Math.abs(sideOffset)) * 0.5f + 0.5f;
    float alpha = (1 - Math.abs(sideOffset)) * 0.5f + 0.5f;
    v.setScaleY(scale);
    v.setAlpha(alpha);
  }

  private void noTransform(View page, float position) {

  }

  private void spin(View v, float sideOffset) {
    v.setPivotX(v.getWidth() * pivotX);//set center !!!!
    v.setPivotY(0);
    v.setTranslationX(0f);
    v.setRotation(-15f * sideOffset);
    //rotating
    v.setRotation(180f * sideOffset);
  }


  private void cubeRotate(View v, float sideOffset) {


    v.setPivotY(v.getHeight() / 2.0f);//set center !!!!

    if (sideOffset < -1) {//left stationary
      v.setPivotX(0);
      v.setRotationY(90);
    } else if (sideOffset <= 0) { //left forward

      v.setPivotX(v.getMeasuredWidth());
      v.setRotationY(sideOffset * 90);

    } else if (sideOffset <= 1) { // right backward
      v.setPivotX(0);
      v.setRotationY(sideOffset * 90);
    } else {//right stationary
      v.setPivotX(0);
      v.setRotationY(90);
    }

  }
}
