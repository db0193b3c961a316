/*
 * Vertical picker built on ScrollView. setItems pads the list with offset blank rows at each end,
 * creates one TextView per entry, and sizes the wheel from the first row's height. Scrolling
 * recolours the row nearest the middle. When a touch ends, a polling task waits for the scroll to
 * stop, snaps to the nearest whole row and reports the selection. selectedIndex counts padded
 * rows, and getSelectedIndex subtracts offset for callers. setOffset has to be called before
 * setItems.
 */
package com.fenvaro.sleeptimer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: a scroll view of text rows that snaps to whole rows. {@code offset}
 * blank rows above and below let the first and last items reach the middle row, which is the
 * selection and is drawn in the selected colour.
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onItemSelected(int position, String item);
    }

    /**
     * Milliseconds between checks of the scroll position after the finger lifts.
     */
    private static final int CHECK_DELAY = 50;

    private final LinearLayout views;
    private final List<String> items = new ArrayList<>();
    /**
     * Blank rows at each end. It is read by setItems and by every index conversion, so changing it
     * after setItems shifts the reported positions.
     */
    private int offset = 1;
    /**
     * Rows visible at once, 2 × offset + 1; offset 1 gives 3. The wheel's height is derived from
     * it.
     */
    private int displayItemCount;
    /** Index into the padded item list (blank rows included). */
    private int selectedIndex = 1;
    /**
     * Height of one row in px, measured from the first row ever created and never remeasured. It
     * stays 0 until setItems runs, so code that divides by it checks for 0 first.
     */
    private int itemHeight;
    /**
     * Scroll Y seen at the previous check.
     */
    private int initialY;
    private int selectedColor = 0xFF000000;
    private int normalColor = 0xFF999999;
    private OnWheelViewListener listener;

    /**
     * If the position changed since the last check, for example during a fling, it records the new
     * Y and checks again after 50 ms. Once two checks agree, it snaps.
     */
    private final Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            int newY = getScrollY();
            if (initialY - newY != 0) {
                initialY = getScrollY();
                postDelayed(this, CHECK_DELAY);
                return;
            }
            if (itemHeight == 0) {
                return;
            }
            // With itemHeight 100 and offset 1: Y 260 leaves remainder 60, which is above 50, so
            // it scrolls to 300 and selectedIndex becomes 4, item 3. Y 240 scrolls back to 200,
            // giving index 3, item 2.
            final int remainder = initialY % itemHeight;
            final int divided = initialY / itemHeight;
            // On an exact row boundary there is nothing to scroll, so the selection is reported at
            // once.
            if (remainder == 0) {
                selectedIndex = divided + offset;
                onSelected();
            } else if (remainder > itemHeight / 2) {
                post(() -> {
                    smoothScrollTo(0, initialY - remainder + itemHeight);
                    selectedIndex = divided + offset + 1;
                    onSelected();
                });
            } else {
                post(() -> {
                    smoothScrollTo(0, initialY - remainder);
                    selectedIndex = divided + offset;
                    onSelected();
                });
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Hides the scroll bar and the overscroll glow.
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // ScrollView takes only one child, so all rows go into this single vertical LinearLayout.
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItemColors(int selectedColor, int normalColor) {
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
        // Recolours at once for the current scroll; before any row has been measured, nothing
        // happens.
        refreshItemView(getScrollY());
    }

    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        // Each pass adds a blank at both ends. Offset 2 with [a, b] gives ["", "", a, b, "", ""].
        for (int i = 0; i < offset; i++) {
            items.add(0, "");
            items.add("");
        }
        // Set before the rows are created, because createView uses it to size the wheel.
        displayItemCount = offset * 2 + 1;
        views.removeAllViews();
        for (String item : items) {
            views.addView(createView(item));
        }
        // At scroll 0 the middle row is the first real item.
        selectedIndex = offset;
        refreshItemView(0);
    }

    private TextView createView(String item) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setText(item);
        tv.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        tv.setPadding(padding, padding, padding, padding);
        // Only the first row is measured. Unspecified specs measure the text plus 12 dp padding on
        // each side. The wheel's height becomes itemHeight × displayItemCount, through its layout
        // params when it has them and otherwise as a minimum height.
        if (itemHeight == 0) {
            tv.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = tv.getMeasuredHeight();
            ViewGroup.LayoutParams lp = getLayoutParams();
            if (lp != null) {
                lp.height = itemHeight * displayItemCount;
                setLayoutParams(lp);
            } else {
                setMinimumHeight(itemHeight * displayItemCount);
            }
        }
        return tv;
    }

    private void refreshItemView(int y) {
        if (itemHeight == 0) {
            return;
        }
        // Uses the same half-row rounding as the snap, so the highlighted row is the one the wheel
        // will settle on.
        int position = y / itemHeight + offset;
        int remainder = y % itemHeight;
        if (remainder > itemHeight / 2) {
            position++;
        }
        for (int i = 0; i < views.getChildCount(); i++) {
            View child = views.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == position ? selectedColor : normalColor);
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Recolours on every scroll step, including the smooth scroll of a snap.
        refreshItemView(t);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only ACTION_UP starts the settle check; every event still goes to ScrollView.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            initialY = getScrollY();
            postDelayed(scrollerTask, CHECK_DELAY);
        }
        return super.onTouchEvent(ev);
    }

    private void onSelected() {
        if (listener != null) {
            // The first argument excludes blank rows; items.get(selectedIndex) is the padded entry
            // in the middle, which is that real item.
            listener.onItemSelected(getSelectedIndex(), items.get(selectedIndex));
        }
    }

    /** Selects the item at {@code position} (blank rows not counted) and scrolls it to the middle. */
    public void setSelection(int position, boolean smooth) {
        final int p = position;
        // The index is set at once, but itemHeight is read when the posted block runs. Position 2
        // scrolls to 2 × itemHeight, which puts padded row 2 + offset in the middle. The listener
        // is not called.
        selectedIndex = p + offset;
        post(() -> {
            if (smooth) {
                smoothScrollTo(0, p * itemHeight);
            } else {
                scrollTo(0, p * itemHeight);
            }
            refreshItemView(p * itemHeight);
        });
    }

    /** Position of the selected item, blank rows not counted. */
    public int getSelectedIndex() {
        return selectedIndex - offset;
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }
}
