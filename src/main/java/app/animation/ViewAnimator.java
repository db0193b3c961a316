/*
 * Plays entrance effects on a view using property animators collected in one AnimatorSet. Each
 * play() call swaps in a fresh set that carries over the old set's listeners, centers the view's
 * pivot, lets one private effect method add its animators with playTogether, then starts the set.
 * Effects read the shared duration field when they run, so setDuration must be called before
 * play() to take effect.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Builds entrance effects on an AnimatorSet; each effect adds its animators to that set,
 * and play() starts it.
 */
public class ViewAnimator {


  /**
   * Length in milliseconds of the motion animators. The alpha parts of most effects run half again
   * as long, e.g. 700 gives a 1050 ms fade, so the view keeps fading in after it has stopped
   * moving.
   */
  protected long duration = 700;
  /**
   * Replaced by a fresh set, keeping its listeners, at each play() call, so earlier effects do not
   * run again alongside the new one.
   */
  private AnimatorSet animatorSet;

  public ViewAnimator() {
    animatorSet = new AnimatorSet();
  }

  private void fadeIn(View view) {
    getAnimatorSet().playTogether(ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(duration));
  }

  private void zoomIn(View view) {
    // Shrinks from twice the size through 1.5 to normal size while fading in.
    getAnimatorSet().playTogether(
        ObjectAnimator.ofFloat(view, "scaleX", 2, 1.5f, 1).setDuration(
            duration),
        ObjectAnimator.ofFloat(view, "scaleY", 2, 1.5f, 1).setDuration(
            duration),
        ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(
            (duration * 3 / 2)));
  }

  private void flipY(View view) {
    getAnimatorSet().playTogether(
        ObjectAnimator.ofFloat(view, "rotationY", -90, 0).setDuration(
            duration));
  }


  private void flipX(View view) {
    getAnimatorSet().playTogether(
        ObjectAnimator.ofFloat(view, "rotationX", -90, 0).setDuration(
            duration));
  }

  private void spinIn(View view) {
    // Rotation runs from 1080 to 0 degrees, three full turns, while the view grows from a tenth of
    // its size. The values are spaced evenly, so each turn takes a third of the duration.
    getAnimatorSet().playTogether(


        ObjectAnimator.ofFloat(view, "rotation", 1080, 720f, 360, 0


        ).setDuration(duration),
        ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(
            duration * 3 / 2),
        ObjectAnimator.ofFloat(view, "scaleX", 0.1f, 0.5f, 1).setDuration(
            duration),
        ObjectAnimator.ofFloat(view, "scaleY", 0.1f, 0.5f, 1).setDuration(
            duration));
  }

  private void centerPivot(View view) {

    // Uses the measured size, so on a view not yet measured both come out 0 and scaling and
    // rotation pivot on the top-left corner instead of the center.
    view.setPivotX(view.getMeasuredWidth() / 2.0f);
    view.setPivotY(view.getMeasuredHeight() / 2.0f);

  }

  private void flipUpIn(View view) {
    // Tips forward about the horizontal axis from edge-on while rising 300 pixels into place.
    getAnimatorSet().playTogether(
        ObjectAnimator.ofFloat(view, "rotationX", 90, 0).setDuration(
            duration),


        ObjectAnimator.ofFloat(view, "translationY", 300, 0).setDuration(
            duration),
        ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(
            (duration * 3 / 2)));
  }

  private void flipSideIn(View view) {
    getAnimatorSet().playTogether(
        ObjectAnimator.ofFloat(view, "rotationY", 90, 0).setDuration(
            duration),


        ObjectAnimator.ofFloat(view, "translationX", -300, 0).setDuration(
            duration),
        ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(
            (duration * 3 / 2)));
  }

  private void shake(View view) {
    // ObjectAnimator spaces all listed values evenly over the duration, so translationX steps
    // through each of them in turn and ends back at 0.
    getAnimatorSet().playTogether(
        ObjectAnimator.ofFloat(view, "translationX",
            0, 0.10f, -25, 0.26f, 25, 0.42f, -25, 0.58f, 25, 0.74f, -25, 0.9f, 1, 0)
            .setDuration(duration));

  }


  private void swing(View view) {
    // Combines the zoomIn scaling with a tilt from 25 degrees and a slide in from 80 pixels to the
    // right.
    getAnimatorSet().playTogether(
        ObjectAnimator.ofFloat(view, "scaleX", 2, 1.5f, 1).setDuration(
            duration),
        ObjectAnimator.ofFloat(view, "scaleY", 2, 1.5f, 1).setDuration(
            duration),
        ObjectAnimator.ofFloat(view, "rotation", 25, 0).setDuration(
            duration),
        ObjectAnimator.ofFloat(view, "translationX", 80, 0).setDuration(
            duration),
        ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(
            (duration * 3 / 2)));
  }

  private void slideUpIn(View view) {
    getAnimatorSet().playTogether(
        ObjectAnimator.ofFloat(view, "translationY", 300, 0)
            .setDuration(duration),
        ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(
            (duration * 3 / 2)));
  }

  private void slideLeftIn(View view) {
    getAnimatorSet()
        .playTogether(
            ObjectAnimator.ofFloat(view, "translationX", -300, 0)
                .setDuration(duration),
            ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(
                (duration * 3 / 2)));
  }

  private void slideRightIn(View view) {
    getAnimatorSet().playTogether(
        ObjectAnimator.ofFloat(view, "translationX", 300, 0).setDuration(
            duration),
        ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(
            (duration * 3 / 2)));
  }

  private void slideDownIn(View view) {
    getAnimatorSet().playTogether(
        ObjectAnimator.ofFloat(view, "translationY", -300, 0).setDuration(
            duration),
        ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(
            (duration * 3 / 2)));
  }


  private void flipYFade(View view) {


    // Five values give four equal steps. With 700 ms, the rotation reaches 88 after 175 ms, holds
    // there until 350 ms, then turns through 45 to face forward at 700 ms; the scale follows the
    // same timing and holds at 0.9.
    getAnimatorSet().playTogether(
        ObjectAnimator.ofFloat(view, "rotationY", 90, 88, 88, 45, 0).setDuration(
            duration),
        ObjectAnimator.ofFloat(view, "alpha", 0, 0.4f, 0.8f, 1).setDuration(
            (duration * 3 / 2)),


        ObjectAnimator.ofFloat(view, "scaleX", 0, 0.5f, 0.9f, 0.9f, 1).setDuration(
            duration),
        ObjectAnimator.ofFloat(view, "scaleY", 0, 0.5f, 0.9f, 0.9f, 1).setDuration(
            duration));
  }


  /**
   * Listeners added to this set survive the next play(), which copies them to its new set.
   * Animators added here do not, since play() discards this set.
   */
  public AnimatorSet getAnimatorSet() {
    return animatorSet;

  }

  public void setDuration(long duration) {
    this.duration = duration;
  }


  /**
   * Style numbers 0 to 14 pick an effect; any other value adds nothing, so an empty set is
   * started. Styles 5 and 9 both run flipUpIn.
   */
  public void play(View view, int style) {
    AnimatorSet previous = animatorSet;
    animatorSet = new AnimatorSet();
    // getListeners returns null when no listener has been added, so the copy is skipped in that
    // case.
    if (previous.getListeners() != null) {
      for (Animator.AnimatorListener listener : previous.getListeners()) {
        animatorSet.addListener(listener);
      }
    }
    // The pivot is set before the effect so the scale and rotation animators turn about the view's
    // center.
    centerPivot(view);
    switch (style) {
      case 0:
        fadeIn(view);
        break;
      case 1:
        zoomIn(view);
        break;
      case 2:
        flipY(view);
        break;
      case 3:
        flipX(view);
        break;
      case 4:
        spinIn(view);
        break;
      case 5:
        flipUpIn(view);
        break;
      case 6:

        flipSideIn(view);
        break;
      case 7:
        shake(view);
        break;
      case 8:

        swing(view);
        break;


      case 9:
        flipUpIn(view);
        break;

      case 10:
        slideUpIn(view);
        break;
      case 11:
        slideRightIn(view);
        break;
      case 12:
        slideLeftIn(view);
        break;
      case 13:
        slideDownIn(view);
        break;

      case 14:
        flipYFade(view);
        break;
      default:
        break;
    }

    animatorSet.start();
  }


}
