/*
 * Sets a transform on each ViewPager page from its offset relative to the current page, 0 for the
 * centered page and -1 or 1 for its neighbors, using the effect picked by the mode number given to
 * the constructor. Modes 0 to 5 select no change, scaleAndFade, cubeRotate, spin, cardStack and
 * scaleFromEdge; any other mode leaves the page as it is.
 */
package app.animation;

import android.view.View;

import androidx.viewpager.widget.ViewPager;


public class ViewPagerPageTransformer implements ViewPager.PageTransformer {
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
    public ViewPagerPageTransformer(int mode) {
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

    /**
     * Scale and alpha share one formula, dropping from 1 at the center to 0.5 one page away.
     */
    private void scaleAndFade(View v, float sideOffset) {
        float scale = (1 - Math.abs(sideOffset)) * 0.5f + 0.5f;
        float alpha = (1 - Math.abs(sideOffset)) * 0.5f + 0.5f;
        v.setScaleY(scale);
        v.setAlpha(alpha);
    }

    private void noTransform(View page, float position) {

    }

    /**
     * Rotates about the top-center by 180 degrees per page of offset, e.g. 0.5 gives 90 degrees.
     */
    private void spin(View v, float sideOffset) {
        v.setPivotX(v.getWidth() * pivotX);//set center !!!!
        v.setPivotY(0);
        v.setTranslationX(0f);
        v.setRotation(-15f * sideOffset);
        //rotating
        v.setRotation(180f * sideOffset);
    }


    /**
     * The page left of center hinges on its right edge and the one right of center on its left
     * edge, so neighbors meet at a shared edge like cube faces; offset -0.5 gives rotationY -45.
     */
    private void cubeRotate(View v, float sideOffset) {

        v.setPivotY(v.getHeight() / 2.0f);//set center !!!!

        // Pages more than one position away on either side are held at 90 degrees, turned edge-on.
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
