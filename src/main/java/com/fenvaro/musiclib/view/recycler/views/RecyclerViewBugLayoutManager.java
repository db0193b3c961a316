/*
 * The three constructors mirror LinearLayoutManager's, including the XML-style one, so it drops in
 * wherever the parent is used. Only the layout pass and the predictive-animation setting differ
 * from the parent.
 */
package com.fenvaro.musiclib.view.recycler.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical LinearLayoutManager that survives RecyclerView's "Inconsistency detected" crash: when
 * the list changes under a running layout, the failed pass is dropped and the next one redraws.
 */
public class RecyclerViewBugLayoutManager extends LinearLayoutManager {

    public RecyclerViewBugLayoutManager(Context context) {
        super(context);
    }

    public RecyclerViewBugLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public RecyclerViewBugLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // An IndexOutOfBoundsException from the layout pass is printed and swallowed, leaving
            // the children as that pass left them.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // With predictive animations off, RecyclerView skips the pre-layout pass that runs on old
        // adapter positions.
        return false;
    }
}
