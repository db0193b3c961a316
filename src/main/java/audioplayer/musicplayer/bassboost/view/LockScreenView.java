/*
 * A LinearLayout that inflates a fixed layout into itself and lets callers start and stop the
 * Lottie animation view found in it. startAnimation adds listeners that take no action and then
 * plays the animation; stopAnimation cancels it. Both methods do nothing when the layout has no
 * view with that id.
 */
package audioplayer.musicplayer.bassboost.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;

import audioplayer.musicplayer.bassboost.R;

public class LockScreenView extends LinearLayout {
    private LottieAnimationView animationView;

    public LockScreenView(Context context) {
        this(context, null);
    }

    public LockScreenView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LockScreenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the root makes the layout's views children of this LinearLayout,
        // so bindViews can find them.
        LayoutInflater.from(context).inflate(2131493211,this);
        bindViews();
    }

    private void bindViews(){
        animationView = findViewById(R.id.lottie_anim_view);
    }

    // Lottie Animation

    public void startAnimation(){
        if (animationView != null){
            // Each call adds one more pair of listeners to the view, and none of them act.
            animationView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                }
            });
            animationView.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            // Plays the animation as configured in the inflated layout.
            animationView.playAnimation();
        }
    }

    public void stopAnimation(){
        if (animationView != null){
            animationView.cancelAnimation();
        }
    }
}
