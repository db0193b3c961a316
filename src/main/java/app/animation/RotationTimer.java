/*
 * Animates an angle linearly from 0 to 360 over 20 seconds, repeating without end, and passes each
 * frame's value to the listener; setPlaying pauses, resumes or starts the loop, and stop cancels
 * and ends it.
 */
package app.animation;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import app.logging.Logger;

public class RotationTimer implements ValueAnimator.AnimatorUpdateListener {

  private final ValueAnimator animator;

  private final ValueListener listener;

  public interface ValueListener {
    void onProgress(float progress);
  }

  public RotationTimer(ValueListener listener) {
    this.listener = listener;

    animator = ValueAnimator.ofFloat(0, 360);
    // duration is 20s
    animator.setDuration(20 * 1000);
    animator.setRepeatCount(ValueAnimator.INFINITE);
    animator.setInterpolator(new LinearInterpolator());
    animator.addUpdateListener(this);

  }

  /**
   * Resuming a paused animator keeps the current angle instead of restarting from 0. Start is used
   * only when the animator is neither paused nor running, so repeated true calls do nothing.
   */
  public void setPlaying(boolean play) {
    if (animator == null) {
      Logger.log("mValueAnimator is null !");
      return;
    }

    if (play) {
      if (animator.isPaused()) {
        animator.resume();
      } else if (!animator.isRunning()) {
        animator.start();
      }

    } else {
      if (animator.isRunning()) {
        animator.pause();
      }
    }
  }

  public void stop() {
    if (animator != null) {
      if (animator.isRunning()) {
        animator.cancel();
      }
      animator.end();
    }
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    if (listener != null) {
      listener.onProgress((float) animation.getAnimatedValue());
    }
  }
}
