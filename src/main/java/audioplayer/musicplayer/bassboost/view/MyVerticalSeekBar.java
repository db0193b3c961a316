/*
 * A SeekBar measured and drawn on its side so it runs vertically, with the maximum at the top.
 * onMeasure swaps the specs and the result, onSizeChanged passes swapped sizes to the base class,
 * and onDraw rotates the canvas so the horizontal base drawing fills the tall view.
 * dispatchTouchEvent accepts a gesture only when it starts near the thumb, onTouchEvent maps the
 * finger's y position to progress and reports tracking start and stop, and animateTo eases
 * progress between two values.
 */
package audioplayer.musicplayer.bassboost.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatSeekBar;

import app.music.DimenUtils;

public class MyVerticalSeekBar extends AppCompatSeekBar {

	private boolean touchOnThumb = false;

	private OnSeekBarChangeListener trackingListener;
	int downRawX;
	int downRawY;

	public MyVerticalSeekBar(Context context){
		this(context, null);
	}

	public MyVerticalSeekBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyVerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAttributes(context, attrs);
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			setSplitTrack(false);
		}
		setThumbOffset(0);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		try {
			// Blocks parent interception before the thumb check; onTouchEvent can release it
			// again.
			getParent().requestDisallowInterceptTouchEvent(true);
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// thumbPos is the distance of the progress from the top, so thumbY grows
					// downward: max 100, progress 75 in a 400px bar gives thumbY 100. A press more
					// than 50dp above or 30dp below that point returns false, so the view gets no
					// more of that gesture.
					int thumbPos = Math.abs(getProgress() - getMax());
					float barHeight = getHeight();
					float barTopY = 0;
					float thumbY = barTopY + thumbPos * barHeight / getMax();
					float downY = event.getY();
					if (downY < (thumbY - DimenUtils.dpToPx(getContext(), 50)) || downY > (thumbY + DimenUtils.dpToPx(getContext(), 30))) {
						return false;
					} else {
						touchOnThumb = true;
					}
					break;
				case MotionEvent.ACTION_MOVE:
					break;
				case MotionEvent.ACTION_UP:
					touchOnThumb = false;
					break;
				case MotionEvent.ACTION_CANCEL:
					touchOnThumb = false;
				default:
					break;
			}
		}
		catch (Exception e){

		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas c) {
		// Rotating by -90 and shifting by the height maps the base's horizontal track onto the
		// vertical view, with its start at the bottom.
		c.rotate(-90);
		c.translate(-getHeight(), 0);
		super.onDraw(c);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measuring with swapped specs gives the base its horizontal layout, and swapping the
		// result back makes the view tall: a 40x300 slot measures as 300x40 and reports 40x300.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The base class sees a width equal to the view height, which matches the rotated canvas.
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try{
			if (!isEnabled()) {
				return false;
			}
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// On the press, the parent may intercept again until a move shows the
					// direction of the drag.
					getParent().requestDisallowInterceptTouchEvent(false);
					downRawX = (int) event.getRawX();
					downRawY = (int) event.getRawY();
					if(trackingListener != null){
						trackingListener.onStartTrackingTouch(this);
					}
					break;

				case MotionEvent.ACTION_MOVE:
					int curRawX = (int) event.getRawX();
					int curRawY = (int) event.getRawY();
					// A move that has gone more than 100px further sideways than vertically from
					// the press hands the gesture to the parent unless the press began on the
					// thumb. Otherwise the parent is blocked and the progress follows the finger.
					if ((Math.abs(curRawX - downRawX) - Math.abs(curRawY - downRawY)) > 100) {
						if (!touchOnThumb) {
							getParent().requestDisallowInterceptTouchEvent(false);
							break;
						}
					}
					getParent().requestDisallowInterceptTouchEvent(true);
					// y is inverted so the top gives max: with max 100 and height 400, y 100 gives
					// 100-25 = 75. A finger outside the bar gives values beyond 0..max, which the
					// base setProgress clamps.
					setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
					// Runs the swapped onSizeChanged again with the current size so the base class
					// repositions the thumb and track for the new progress.
					onSizeChanged(getWidth(), getHeight(), 0, 0);
					break;

				case MotionEvent.ACTION_UP:
					setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
					onSizeChanged(getWidth(), getHeight(), 0, 0);
					if(trackingListener != null){
						trackingListener.onStopTrackingTouch(this);
					}
					break;

				case MotionEvent.ACTION_CANCEL:
					if(trackingListener != null){
						trackingListener.onStopTrackingTouch(this);
					}
					break;
			}
		}
		catch (Exception e){

		}
		return true;
	}

	/**
	 * The listener is also kept here so onTouchEvent can report tracking start and stop itself.
	 */
	public void setOnSeekBarChangeListener(OnSeekBarChangeListener l){
		trackingListener = l;
		super.setOnSeekBarChangeListener(l);
	}

	/**
	 * Every progress change, including each animateTo frame, runs the swapped onSizeChanged again.
	 */
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		onSizeChanged(getWidth(), getHeight(), 0, 0);
	}

	/**
	 * Set to false when an animateTo animation starts and to true when it ends.
	 */
	boolean animationEnded = false;

	/**
	 * Eases the progress from one value to another over 500 ms with deceleration, passing each
	 * frame's value through setProgress.
	 */
	public boolean animateTo(int from, int to){
		ValueAnimator oa = ValueAnimator.ofInt(from, to);
		oa.setInterpolator(new DecelerateInterpolator());
		oa.setDuration(500);
		oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int curValue = (int)animation.getAnimatedValue();
				MyVerticalSeekBar.this.setProgress(curValue);
			}
		});
		oa.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				animationEnded = false;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				animationEnded = true;
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
		oa.start();
		return animationEnded;
	}
}
