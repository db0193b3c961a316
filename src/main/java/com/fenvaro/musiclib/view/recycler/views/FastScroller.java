/*
 * Draws and drives a fast-scroll thumb and track inside a FastScrollRecyclerView, plus a
 * FastScrollPopup that shows the section name while dragging. The owning view forwards drawing to
 * onDraw and touch events to onTouchEvent, and reports the thumb location through
 * setThumbPosition. Visibility is a horizontal slide: thumbOffset.x is animated through the
 * offsetX property to 0 to show and to the thumb width to hide. A posted hideRunnable runs that
 * hide after autoHideDelay, and every scroll calls show(), which re-arms the timer, so the thumb
 * stays out while the list moves.
 */
package com.fenvaro.musiclib.view.recycler.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import b.m.a.a.a_2;
import b.m.a.a.c_2;

import lib.music.core.R;

import com.fenvaro.musiclib.view.fastscroll.listener.FastScrollListener;
import com.fenvaro.musiclib.view.fastscroll.utils.PixelUtils;

public class FastScroller {
    /**
     * Vertical distance from the thumb top to the finger, so the thumb keeps its grip point while
     * dragging; set on ACTION_DOWN and reset to 0 on release.
     */
    private int dragOffset;

    private boolean dragging;

    /**
     * True while the show animation runs, so repeated scroll callbacks don't restart it; cleared
     * by the animator listener on end or cancel.
     */
    boolean offsetAnimating;

    private Animator offsetAnimator;

    /**
     * Reused by isThumbHit so no Rect is allocated per touch event.
     */
    private Rect hitRect = new Rect();

    /**
     * Scratch rects holding the track column before and after a position or offset change; their
     * union is the area that gets invalidated.
     */
    private Rect dirtyRect = new Rect();

    private Rect newDirtyRect = new Rect();

    /**
     * Starts at (-1, -1) so onDraw paints nothing until the owning view sets a real position.
     */
    public Point thumbPosition = new Point(-1, -1);

    /**
     * Drawing shift applied to both track and thumb; x is 0 when shown and thumbWidth (negated for
     * RTL) when hidden.
     */
    public Point thumbOffset = new Point(0,0);

    private int thumbHeight;

    private int thumbWidth;

    /**
     * Negative, so Rect.inset in isThumbHit enlarges the touch area by 24dp on every side instead
     * of shrinking it.
     */
    private int thumbInset;

    private Paint thumbPaint;

    private Paint trackPaint;

    private Runnable hideRunnable;

    /**
     * Milliseconds between the last show() and the slide-out.
     */
    private int autoHideDelay = 1500;

    private boolean autoHide = true;

    /**
     * When true, the thumb is painted in the fixed semi-transparent black until a drag starts,
     * then in thumbColor until release.
     */
    private boolean useInactiveColor;

    private int thumbColor;

    private FastScrollPopup popup;
    private FastScrollRecyclerView recyclerView;

    public FastScroller(Context context, FastScrollRecyclerView recyclerView, AttributeSet attrs) {
        final Resources res = context.getResources();
        this.recyclerView =  recyclerView;
        this.popup = new FastScrollPopup(res, recyclerView);
        this.thumbHeight = PixelUtils.dpToPx(res, 48);
        this.thumbWidth = PixelUtils.dpToPx(res, 8);
        this.thumbInset = PixelUtils.dpToPx(res, -24);
        this.thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Theme attributes override the defaults below; the TypedArray is recycled in finally even
        // if reading an attribute throws.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FastScrollRecyclerView, 0, 0);
        try {
            autoHide = ta.getBoolean(R.styleable.FastScrollRecyclerView_fastScrollAutoHide, true);
            autoHideDelay = ta.getInteger(R.styleable.FastScrollRecyclerView_fastScrollAutoHideDelay, 1500);
            useInactiveColor = ta.getBoolean(R.styleable.FastScrollRecyclerView_fastScrollThumbInactiveColor, false);
            // Semi-transparent white in night mode, semi-transparent black otherwise
            thumbColor = ta.getColor(R.styleable.FastScrollRecyclerView_fastScrollThumbColor,
                    AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES ? 0x79FFFFFF
                            : 0x79000000);
            int trackColor = ta.getColor(R.styleable.FastScrollRecyclerView_fastScrollTrackColor, 0x28000000);
            int popupBgColor = ta.getColor(R.styleable.FastScrollRecyclerView_fastScrollPopupBgColor, Color.BLACK);
            int popupTextColor = ta.getColor(R.styleable.FastScrollRecyclerView_fastScrollPopupTextColor, Color.WHITE);
            int popupTextSize = ta.getDimensionPixelSize(R.styleable.FastScrollRecyclerView_fastScrollPopupTextSize,
                    PixelUtils.spToPx(res, 44));
            int popupSize = ta.getDimensionPixelSize(R.styleable.FastScrollRecyclerView_fastScrollPopupBackgroundSize,
                    PixelUtils.dpToPx(res, 88));
            int popupPosition = ta.getInteger(R.styleable.FastScrollRecyclerView_fastScrollPopupPosition,
                    0);
            this.trackPaint.setColor(trackColor);
            this.thumbPaint.setColor(this.useInactiveColor ? 0x79000000 : thumbColor);
            this.popup.setBgColor(popupBgColor);
            this.popup.setTextColor(popupTextColor);
            this.popup.setTextSize(popupTextSize);
            this.popup.setBackgroundSize(popupSize);
            this.popup.setPopupPosition(popupPosition);
        } finally {
            ta.recycle();
        }
        // Slides the thumb out by its own width, to the left in RTL layouts and to the right
        // otherwise. It is skipped while dragging so the thumb never hides under the finger, and a
        // running animation is cancelled first so two animators don't compete over offsetX.
        this.hideRunnable = new Runnable() {
            @Override
            public void run() {
                if (!dragging) {
                    if (offsetAnimator != null) {
                        offsetAnimator.cancel();
                    }
                    offsetAnimator = ObjectAnimator.ofInt(FastScroller.this, "offsetX", new int[]
                            { PixelUtils.isRtl(FastScroller.this.recyclerView.getResources()) ? -1 * thumbWidth : thumbWidth });
                    offsetAnimator.setInterpolator(new a_2());
                    offsetAnimator.setDuration(200);
                    offsetAnimator.start();
                }
            }
        };
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Skipped in the layout editor's edit mode.
                if (!FastScroller.this.recyclerView.isInEditMode()) {
                    show();
                }
            }
        });
        // Schedules the first hide so the thumb slides out even if the list never scrolls.
        if (this.autoHide) {
            postAutoHide();
        }
    }

    /**
     * Removing before posting keeps at most one pending hide, so each call restarts the full
     * delay; e.g. with the 1500 ms default, a call at 1000 ms pushes the hide to 2500 ms.
     */
    protected void postAutoHide() {
        if (this.recyclerView != null) {
            removeAutoHideCallbacks();
            this.recyclerView.postDelayed(this.hideRunnable, this.autoHideDelay);
        }
    }

    protected void destroy() {
        if (this.recyclerView != null) {
            this.recyclerView.removeCallbacks(this.hideRunnable);
        }
        if (this.hideRunnable != null) {
            this.hideRunnable = null;
        }
    }

    public void show() {
        // While a show animation is already running, a new one isn't started, but the hide timer
        // below is still re-armed.
        if (!offsetAnimating) {
            if (offsetAnimator != null) {
                offsetAnimator.cancel();
            }
            offsetAnimator = ObjectAnimator.ofInt(this, "offsetX", new int[] { 0 });
            offsetAnimator.setInterpolator(new c_2());
            offsetAnimator.setDuration(150);
            // Both callbacks clear the flag, so a show animation cancelled by the hide runnable
            // doesn't block later shows.
            offsetAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    offsetAnimating = false;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    offsetAnimating = false;
                }
            });
            offsetAnimating = true;
            offsetAnimator.start();
        }
        // With auto-hide off, a hide queued earlier is removed so the thumb stays visible.
        if (this.autoHide) {
            postAutoHide();
        } else {
            removeAutoHideCallbacks();
        }
    }

    @Keep
    public int getOffsetX() {
        return thumbOffset.x;
    }

    @Keep
    public void setOffsetX(int offset) {
        // Only x changes; the current y offset is kept.
        setThumbOffset(offset, thumbOffset.y);
    }

    public int getThumbHeight() {
        return thumbHeight;
    }

    public int getThumbWidth() {
        return thumbWidth;
    }

    public boolean isDragging() {
        return dragging;
    }

    /**
     * Tests against the thumb rect enlarged by thumbInset; e.g. an 8dp by 48dp thumb accepts
     * touches in a 56dp by 96dp area.
     */
    private boolean isThumbHit(int x, int y) {
        Rect r = hitRect;
        r.set(thumbPosition.x, thumbPosition.y, thumbPosition.x + thumbWidth, thumbPosition.y + thumbHeight);
        r.inset(thumbInset, thumbInset);
        return r.contains(x, y);
    }

    /**
     * downX and downY are where the gesture started and lastY is the previous y; the thumb hit
     * test always uses the down point, not the current finger position.
     */
    public void onTouchEvent(MotionEvent event, int downX, int downY, int lastY, FastScrollListener listener) {
        ViewConfiguration config = ViewConfiguration.get(recyclerView.getContext());
        int action = event.getAction();
        int y = (int) event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (isThumbHit(downX, downY)) {
                    // Remembers where on the thumb the finger landed.
                    dragOffset = downY - thumbPosition.y;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag begins only once the finger has moved vertically beyond the system touch
                // slop from its down point, so taps and small jitters near the thumb still reach
                // the list.
                if (!dragging && isThumbHit(downX, downY)) {
                    if (Math.abs(y - downY) > config.getScaledTouchSlop()) {
                        // Stops the parent from taking over the gesture once the drag owns it.
                        recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                        dragging = true;
                        // Adds the movement made before the slop was exceeded; e.g. down at y 300
                        // with thumb top 280 gives dragOffset 20, and a previous y of 310 raises
                        // it to 30.
                        dragOffset += lastY - downY;
                        popup.setVisible(true);
                        if (listener != null) {
                            listener.onFastScrollStart();
                        }
                        if (useInactiveColor) {
                            thumbPaint.setColor(thumbColor);
                        }
                    }
                }
                if (dragging) {
                    // The thumb top is clamped to [0, height - thumbHeight] and mapped to a 0..1
                    // progress; e.g. height 1000, thumbHeight 100, y 500 and dragOffset 50 give
                    // boundedY 450 and progress 0.5.
                    int top = 0;
                    int bottom = recyclerView.getHeight() - thumbHeight;
                    float boundedY = (float) Math.max(top, Math.min(bottom, y - dragOffset));
                    String sectionName = recyclerView.getSectionNameAtProgress((boundedY - top) /
                            (bottom - top));
                    popup.setSectionName(sectionName);
                    // The popup is hidden whenever the section name is empty.
                    popup.setVisible(!sectionName.isEmpty());
                    // Repaints only the area returned by popup.updateBounds for the current
                    // thumbPosition.y.
                    recyclerView.invalidate(popup.updateBounds(recyclerView, thumbPosition.y));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reset on every release, including taps that never became a drag; the stop
                // callback fires only when a drag had started.
                dragOffset = 0;
                if (dragging) {
                    dragging = false;
                    popup.setVisible(false);
                    if (listener != null) {
                        listener.onFastScrollStop();
                    }
                }
                // Restores the inactive color whether or not a drag happened.
                if (useInactiveColor) {
                    thumbPaint.setColor(0x79000000);
                }
                break;
        }
    }

    public void setThumbPosition(int x, int y) {
        // An unchanged position returns early, skipping a redundant invalidate.
        if (thumbPosition.x == x && thumbPosition.y == y) return;
        // The dirty area is the full-height track column at the old x joined with the one at the
        // new x, so both the old thumb and its new place are repainted.
        dirtyRect.set(thumbPosition.x + thumbOffset.x, thumbOffset.y,
                thumbPosition.x + thumbOffset.x + thumbWidth, recyclerView.getHeight() + thumbOffset.y);
        thumbPosition.set(x, y);
        newDirtyRect.set(thumbPosition.x + thumbOffset.x, thumbOffset.y,
                thumbPosition.x + thumbOffset.x + thumbWidth, recyclerView.getHeight() + thumbOffset.y);
        dirtyRect.union(newDirtyRect);
        recyclerView.invalidate(dirtyRect);
    }

    public void setPopupTextColor(int textColor) {
        this.popup.setTextColor(textColor);
    }

    public void setPopupTextSize(int textSize) {
        this.popup.setTextSize(textSize);
    }

    public void setThumbColor(int color) {
        this.thumbColor = color;
        this.thumbPaint.setColor(color);
        // Repaints the area last stored in dirtyRect, which covers the track column as of the
        // latest position or offset change.
        recyclerView.invalidate(dirtyRect);
    }

    public void setPopupPosition(int position) {
        this.popup.setPopupPosition(position);
    }

    public void setPopupBackgroundColor(int color) {
        this.popup.setBgColor(color);
    }

    public void setUseInactiveColor(boolean useInactiveColor) {
        this.useInactiveColor = useInactiveColor;
        // Recolors at once but does not invalidate; the change shows on the next draw.
        this.thumbPaint.setColor(this.useInactiveColor ? 0x79000000 : this.thumbColor);
    }

    public void setTrackColor(int color) {
        this.trackPaint.setColor(color);
        recyclerView.invalidate(dirtyRect);
    }

    public void onDraw(Canvas c) {
        // Nothing is drawn until a non-negative position has been set. The track spans the full
        // view height, the thumb is painted over it, and the popup is drawn last so it sits on
        // top.
        if (thumbPosition.x >= 0 && thumbPosition.y >= 0) {
            c.drawRect(thumbPosition.x + thumbOffset.x, thumbOffset.y,
                    thumbPosition.x + thumbOffset.x + thumbWidth, recyclerView.getHeight() + thumbOffset.y, trackPaint);
            c.drawRect(thumbPosition.x + thumbOffset.x, thumbPosition.y + thumbOffset.y,
                    thumbPosition.x + thumbOffset.x + thumbWidth, thumbPosition.y + thumbOffset.y + thumbHeight, thumbPaint);
            popup.draw(c);
        }
    }

    public void setThumbOffset(int xOffset, int yOffset) {
        // Same invalidation scheme as setThumbPosition; the show and hide animations drive this
        // every frame through setOffsetX.
        if (thumbOffset.x == xOffset && thumbOffset.y == yOffset) return;
        dirtyRect.set(thumbPosition.x + thumbOffset.x, thumbOffset.y,
                thumbPosition.x + thumbOffset.x + thumbWidth, recyclerView.getHeight() + thumbOffset.y);
        thumbOffset.set(xOffset, yOffset);
        newDirtyRect.set(thumbPosition.x + thumbOffset.x, thumbOffset.y,
                thumbPosition.x + thumbOffset.x + thumbWidth, recyclerView.getHeight() + thumbOffset.y);
        dirtyRect.union(newDirtyRect);
        recyclerView.invalidate(dirtyRect);
    }

    protected void removeAutoHideCallbacks() {
        if (recyclerView != null) {
            recyclerView.removeCallbacks(this.hideRunnable);
        }
    }

    public void setPopupTypeface(Typeface typeface) {
        popup.setTypeface(typeface);
    }

    public void setAutoHideDelay(int autoHideDelay) {
        // Applies the new delay at once by re-posting the hide when auto-hide is on.
        this.autoHideDelay = autoHideDelay;
        if (this.autoHide) {
            postAutoHide();
        }
    }

    /**
     * Set whether this scroller will be auto-hidden.
     *
     * @param autoHide if <code>true</code>, this scroller will be auto-hidden.
     */
    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
        // Disabling only cancels a pending hide; a thumb already slid out stays out until the next
        // show().
        if (autoHide) {
            postAutoHide();
        } else {
            removeAutoHideCallbacks();
        }
    }
}
