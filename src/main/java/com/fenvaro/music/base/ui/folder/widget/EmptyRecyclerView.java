/*
 * Shows an optional empty-state view while the adapter is absent or holds no items, and hides it
 * otherwise. The observer follows the adapter: setAdapter moves it from the old adapter to the new
 * one and then rechecks, and setEmptyView and each full onChanged notification recheck too.
 */
package com.fenvaro.music.base.ui.folder.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class EmptyRecyclerView extends RecyclerView {
    View v;
    final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            updateEmptyView();
        }
    };

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void updateEmptyView() {
        if (v != null) {
            Adapter adapter = getAdapter();
            // No adapter or zero items shows the view; one item or more sets it to GONE.
            v.setVisibility(adapter != null && adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        updateEmptyView();
    }

    public void setEmptyView(View v) {
        this.v = v;
        updateEmptyView();
    }
}
