/*
 * Drives a volume fade over time and reports each step to a listener. One shared instance holds a
 * single CountDownTimer, which every new fade replaces.
 */
package app.music;

import android.os.CountDownTimer;

public class FadeAnimator {
    private static FadeAnimator sFadeVolumeAnimator;
    private CountDownTimer mCountDownTimer;

    public interface FadeListener {
        void onFadeProgress(float volume);

        void onFadeEnd();
    }

    public static FadeAnimator getInstance() {
        if (sFadeVolumeAnimator == null) {
            synchronized (FadeAnimator.class) {
                sFadeVolumeAnimator = new FadeAnimator();
            }
        }
        return sFadeVolumeAnimator;
    }

    public void fadeIn(FadeListener l) {
        startFade(0.0f, 1.0f, 2000L, l);
    }

    public void fadeOut(FadeListener l) {
        startFade(1.0f, 0.0f, 500L, l);
    }


    public void startFade(final float startVolume, final float endVolume, final long duration,
                          final FadeListener listener) {
        // A zero duration reports the end volume and the end at once, without starting a timer.
        if (duration == 0) {
            if (listener != null) {
                listener.onFadeProgress(endVolume);
                listener.onFadeEnd();
            }
            return;
        }
        // The running fade is cancelled first so that only one timer drives the listener; ticks
        // then come every tenth of the duration.
        if (mCountDownTimer != null)
            mCountDownTimer.cancel();

        mCountDownTimer = new CountDownTimer(duration, duration / 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Moves linearly from startVolume to endVolume as time runs out. Fading in over
                // 2000ms with 1500ms left gives x = 0.75 and volume 0.25. Fading out over 500ms
                // with 400ms left gives x = -0.8 and volume 0.8.
                final float x = ((float) millisUntilFinished / (float) duration)
                        * (endVolume - startVolume);
                final float volume = Math.abs(endVolume - x);

                if (listener != null) {
                    listener.onFadeProgress(volume);
                }
            }

            @Override
            public void onFinish() {
                // The last tick may fall short of the end, so the exact end volume is sent before
                // onFadeEnd.
                if (listener != null) {
                    listener.onFadeProgress(endVolume);
                    listener.onFadeEnd();
                }
            }

        };
        mCountDownTimer.start();
    }

}
