/*
 * Hosts one content child that, when dragging is enabled, sits just below the bottom edge and is
 * revealed by scrolling this layout upward, so scrollY runs from minScrollY (hidden) to
 * childHeight (fully shown). Direct touches in onTouchEvent and nested scrolls from a scrolling
 * child both feed scrollTo, which clamps the offset and moves status between Open and Close. When
 * a gesture ends, settle or close starts an OverScroller animation, and computeScroll steps it
 * frame by frame through scrollTo. With dragging disabled the child is simply pinned
 * bottom-centred and no scrolling applies.
 */
package com.fenvaro.tools.xpopup.weight;

import O1.j0_2;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import enums.PopupStatus;

import util.MusicFragmentBase;

public class SmartDragLayout extends LinearLayout {
    /**
     * Holds the most recently added child, and onLayout positions only this view, so with several
     * children only the last one added is placed.
     */
    private View contentView;

    OverScroller scroller;
    //是否启用拖拽
    boolean dragEnabled = true;
    //是否在手指点击弹窗内容外边时，关闭弹窗
    boolean dismissOnOutsideTap = true;
    // 是否消耗 touch 事件的标志位
    boolean intercepting = false;
    //是否支持 snap，即拖动完成后分三段定位
    boolean snapEnabled = false;
    /**
     * Stays Close until scrollTo reaches childHeight; close() sets Closing, and while Closing or
     * Opening all touches are refused.
     */
    PopupStatus status = PopupStatus.Close;

    /**
     * childHeight is the content height and the largest allowed scrollY; previousChildHeight keeps
     * the last laid-out height so an open popup can follow a change in content size.
     */
    int childHeight, previousChildHeight;
    int minScrollY;
    /**
     * Animation length in milliseconds for settle; close uses 80% of it, 320 ms at the default.
     */
    int duration = 400;

    VelocityTracker velocityTracker;
    /**
     * downY is replaced on every move, so each move scrolls by the delta since the previous event,
     * not since the down.
     */
    float downX, downY;

    public SmartDragLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SmartDragLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context,attributeSet,defStyleAttr);
        scroller = new OverScroller(context);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        contentView = child;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        scrollingDown = false;
        intercepting = false;
        setTranslationY(0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Drag mode puts the child's top at this layout's bottom edge, so it starts out of view
        // and only scrollY brings it in.
        if(dragEnabled){
            if (contentView == null) return;
            // 1. get child max height
            childHeight = contentView.getMeasuredHeight();
            minScrollY = 0;
                int childw = getMeasuredWidth();
                int cl = childw/2 - contentView.getMeasuredWidth()/2;
                //居中
                contentView.layout(cl, getMeasuredHeight(), cl + contentView.getMeasuredWidth(),
                        getMeasuredHeight()+childHeight);

            // When already open, a height change is carried into the scroll so the content stays
            // fully shown: growing from 300 to 400 px at scrollY 300 scrolls to 300 - (300 - 400)
            // = 400, which scrollTo then clamps to childHeight.
            if (status == PopupStatus.Open) {
                if (snapEnabled) {
                    scrollTo(getScrollX(), getScrollY() - (previousChildHeight - childHeight));
                } else {
                    scrollTo(getScrollX(), getScrollY() - (previousChildHeight - childHeight));
                }
            }
            previousChildHeight = childHeight;
        }else{
            // Without dragging, the child's bottom is anchored to this layout's bottom and it is
            // centred horizontally.
            View contentView = this.contentView;
            int childw = getMeasuredWidth();
            int cl = childw/2 - contentView.getMeasuredWidth()/2;
            //底部居中
            contentView.layout(cl, getMeasuredHeight() - contentView.getMeasuredHeight(),
                    cl + contentView.getMeasuredWidth(), getMeasuredHeight());
        }

    }


    // -------- Part2: scroll logic 处理滑动自适应和拖拽的逻辑

    boolean scrollingDown;
    @Override
    public void scrollTo(int x, int y) {
        // Clamps y into [minScrollY, childHeight]. Reaching the top end marks Open unless a close
        // is running, and reaching minScrollY during Closing marks Close.
        if(y>childHeight) y=childHeight;
        if(y<minScrollY) y=minScrollY;
        if (y == childHeight && childHeight > minScrollY && status != PopupStatus.Closing) {
            status = PopupStatus.Open;
        } else if (y == minScrollY && status == PopupStatus.Closing) {
            status = PopupStatus.Close;
        }
        // Compared before super.scrollTo changes getScrollY; settle uses this direction to choose
        // its threshold.
        scrollingDown = y > getScrollY();

        super.scrollTo(x, y);

    }

    // -----------Part 2.4 fling logic
    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {

        // A velocityY below -1500 while the popup is partly open closes it unless snapping is on;
        // returning false leaves the fling to the child.
        if(getScrollY()>minScrollY && getScrollY()<childHeight && velocityY<-1500 && !snapEnabled){
            close();
        }
        return false;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Only dy > 0 is taken first: the layout scrolls open and consumes all of dy while the
        // result stays below childHeight, so the inner view scrolls only once the popup is fully
        // open.
        if (dy > 0) {
            int h = this.getScrollY() + dy;
            if (h < childHeight) {
                consumed[1] = dy;
            }
            scrollTo(getScrollX(), h);

        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Scroll the child could not use moves the popup instead, and scrollTo clamps it to the
        // allowed range.
        scrollTo(getScrollX(), getScrollY() + dyUnconsumed);
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        // Stops any running settle or close animation so the drag continues from the current
        // offset.
        scroller.abortAnimation();
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        return axes == SCROLL_AXIS_VERTICAL && dragEnabled;
    }

    @Override
    public int getNestedScrollAxes() {
        return SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onStopNestedScroll(View target) {
        settle();
    }

    // 收缩到折叠，或者打开到展开
    private void settle() {
        if(dragEnabled){
            int dy = 0;
            // Opening threshold: a third of the range when the last step increased scrollY, two
            // thirds otherwise. With childHeight 600 and minScrollY 0, DEST is 200 or 400, so a
            // release at 300 opens in the first case and closes in the second.
            int DEST = (scrollingDown ? childHeight - minScrollY : (childHeight - minScrollY) * 2) / 3;
            //DEST 是假定的默认位置
            // settle open close
            int scrollBy = (getScrollY() > DEST ? childHeight : minScrollY) - getScrollY();
            // Snap mode replaces that choice with stops at childHeight, two thirds, one third and
            // minScrollY, split at half steps: with childHeight 600 (DEST2 200), 520 goes to 600,
            // 350 to 400, 250 to 200 and 150 to 0.
            if (snapEnabled) {
                int DEST2 = childHeight / 3;
                // snap的头部区间
                if (getScrollY() > 2.5f * DEST2) {
                    scrollBy = childHeight - getScrollY();
                } else if (getScrollY() <= 2.5f * DEST2 && getScrollY() > 1.5f * DEST2) {
                    scrollBy = DEST2 * 2 - getScrollY();
                } else if (getScrollY() > DEST2) {
                    scrollBy = DEST2 - getScrollY();
                } else {
                    scrollBy = minScrollY - getScrollY();
                }
            }
            dy = scrollBy;
            // The scroller only computes positions; computeScroll applies them.
            scroller.startScroll(getScrollX(), getScrollY(), 0, dy, duration);
            j0_2.h0(this);
        }
    }

    private void animateScrollBy(int dy, boolean animate) {
        scroller.startScroll(getScrollX(), getScrollY(), 0, dy, (int) (animate ? duration : duration * .8f));
        j0_2.h0(this);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Each frame while the scroller runs, its position goes through scrollTo, so clamping and
        // status changes also apply to animations.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());

            j0_2.h0(this);
        }
    }

    public void close() {
        // The animation is posted to run on a later pass of the message queue; status becomes
        // Closing once it has started, and scrollTo turns that into Close when scrollY reaches
        // minScrollY.
        intercepting = true;
        post(new Runnable() {
            @Override
            public void run() {
                scroller.abortAnimation();
                animateScrollBy(minScrollY - getScrollY(), false);
                status = PopupStatus.Closing;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        intercepting = true;
        if (status == PopupStatus.Closing || status == PopupStatus.Opening)
            return false;
        return super.onInterceptTouchEvent(e);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (
                status == PopupStatus.Closing || status == PopupStatus.Opening ) {
            return false;
        }

        // With dragging on, touches are swallowed without moving anything while an animation is
        // still running or the popup is closed.
        if(dragEnabled && (scroller.computeScrollOffset() ||  status == PopupStatus.Close)){
            downX=0;
            downY=0;
            return true;
        }

        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                if(dragEnabled && velocityTracker!=null) velocityTracker.clear();
                if(dragEnabled) velocityTracker = VelocityTracker.obtain();
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if(dragEnabled && velocityTracker!=null){
                    velocityTracker.addMovement(event);
                    // Velocity is in pixels per second. The finger delta is subtracted, so moving
                    // down lowers scrollY and hides the content.
                    velocityTracker.computeCurrentVelocity(1000);
                    float dy = event.getY() - downY;

                    int dyInt = (int) dy;
                    scrollTo(getScrollX(),getScrollY()-dyInt);
                    downY = event.getY();
                }

                return dragEnabled;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release outside the content's visible rect that moved less than the touch slop
                // from the last recorded position counts as a tap and calls performClick.
                Rect rect = new Rect();
                contentView.getGlobalVisibleRect(rect);

                if(!MusicFragmentBase.isInRect(event.getRawX(), event.getRawY(), rect)){
                    if(dismissOnOutsideTap && (float) Math.sqrt(Math.pow(event.getX() - downX, 2) + Math.pow(event.getY() - downY, 2)) <
                            ViewConfiguration.get(getContext()).getScaledTouchSlop()){
                        performClick();
                    }
                }

                if(dragEnabled && velocityTracker!=null){
                    // A downward release faster than 1500 px/s closes the popup when snapping is
                    // off; any other release settles to the nearest stop.
                    if(velocityTracker.getYVelocity() > 1500 && !snapEnabled){ //快速向下滑动
                        close();
                    }else{
                        settle();
                    }
                    velocityTracker=null;
                }
                break;
        }
        // Events are consumed only when dragging is enabled; otherwise they pass on to other
        // views.
        return dragEnabled; //可拖拽时才生效 touch 关闭
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
    }

    public interface OnCloseListener {
    }

}
