/*
 * Stand-in for androidx.recyclerview:recyclerview-selection, which the Maven registry here does not serve: a small
 * working replacement of only the members the video lists call (a tracker with a set of selected keys, observers,
 * a selection predicate, long-press to start selecting and tap to toggle while selecting).
 */
package androidx.recyclerview.selection;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** Keeps the selected keys of one RecyclerView and tells the observers and the adapter of changes. */
public class SelectionTracker<K> {
    private final Selection<K> mSelection = new Selection<>();
    private final List<SelectionObserver<K>> mObservers = new ArrayList<>();
    private final RecyclerView mRecyclerView;
    private final ItemKeyProvider<K> mKeyProvider;
    private final SelectionPredicate<K> mPredicate;

    SelectionTracker(RecyclerView recyclerView, ItemKeyProvider<K> keyProvider,
                     final ItemDetailsLookup<K> detailsLookup, SelectionPredicate<K> predicate) {
        mRecyclerView = recyclerView;
        mKeyProvider = keyProvider;
        mPredicate = predicate;
        final boolean[] longPressed = new boolean[1];
        final GestureDetector detector = new GestureDetector(recyclerView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public void onLongPress(MotionEvent e) {
                        longPressed[0] = true;
                        ItemDetailsLookup.ItemDetails<K> details = detailsLookup.getItemDetails(e);
                        if (details != null && details.getPosition() != RecyclerView.NO_POSITION
                                && details.getPosition() != Integer.MAX_VALUE) {
                            select(details.getSelectionKey());
                        }
                    }
                });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                detector.onTouchEvent(e);
                if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    longPressed[0] = false;
                }
                // The lift that ends a long press keeps what the long press selected.
                if (longPressed[0] && e.getActionMasked() == MotionEvent.ACTION_UP) {
                    return true;
                }
                // While selecting, a tap toggles the item under it instead of reaching the row.
                if (hasSelection() && e.getActionMasked() == MotionEvent.ACTION_UP) {
                    ItemDetailsLookup.ItemDetails<K> details = detailsLookup.getItemDetails(e);
                    if (details != null && details.getPosition() != RecyclerView.NO_POSITION
                            && details.getPosition() != Integer.MAX_VALUE) {
                        K key = details.getSelectionKey();
                        if (isSelected(key)) {
                            deselect(key);
                        } else {
                            select(key);
                        }
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public void addObserver(SelectionObserver<K> observer) {
        mObservers.add(observer);
    }

    public boolean hasSelection() {
        return !mSelection.isEmpty();
    }

    public Selection<K> getSelection() {
        return mSelection;
    }

    public boolean isSelected(K key) {
        return mSelection.contains(key);
    }

    public boolean select(K key) {
        if (mSelection.contains(key) || !canSet(key, true)) {
            return false;
        }
        if (!mPredicate.canSelectMultiple() && !mSelection.isEmpty()) {
            clearSelection();
        }
        // The adapter gets a plain notifyItemChanged from onItemStateChanged here, so the row is
        // rebound without a payload; the library tells the adapter of each change through
        // notifyItemChanged with SelectionTracker.SELECTION_CHANGED_MARKER as the payload.
        mSelection.mSelection.add(key);
        onItemStateChanged(key, true);
        notifySelectionChanged();
        return true;
    }

    public boolean deselect(K key) {
        if (!mSelection.contains(key) || !canSet(key, false)) {
            return false;
        }
        mSelection.mSelection.remove(key);
        onItemStateChanged(key, false);
        notifySelectionChanged();
        return true;
    }

    public boolean setItemsSelected(Iterable<K> keys, boolean selected) {
        boolean changed = false;
        for (K key : keys) {
            boolean has = mSelection.contains(key);
            if (has == selected || !canSet(key, selected)) {
                continue;
            }
            if (selected) {
                mSelection.mSelection.add(key);
            } else {
                mSelection.mSelection.remove(key);
            }
            onItemStateChanged(key, selected);
            changed = true;
        }
        if (changed) {
            notifySelectionChanged();
        }
        return changed;
    }

    public boolean clearSelection() {
        if (mSelection.isEmpty()) {
            return false;
        }
        List<K> old = new ArrayList<>(mSelection.mSelection);
        mSelection.mSelection.clear();
        for (K key : old) {
            onItemStateChanged(key, false);
        }
        notifySelectionChanged();
        return true;
    }

    private boolean canSet(K key, boolean nextState) {
        if (!mPredicate.canSetStateForKey(key, nextState)) {
            return false;
        }
        int position = mKeyProvider.getPosition(key);
        return position < 0 || mPredicate.canSetStateAtPosition(position, nextState);
    }

    private void onItemStateChanged(K key, boolean selected) {
        int position = mKeyProvider.getPosition(key);
        RecyclerView.Adapter<?> adapter = mRecyclerView.getAdapter();
        if (adapter != null && position >= 0 && position < adapter.getItemCount()) {
            adapter.notifyItemChanged(position);
        }
        for (SelectionObserver<K> observer : new ArrayList<>(mObservers)) {
            observer.onItemStateChanged(key, selected);
        }
    }

    private void notifySelectionChanged() {
        for (SelectionObserver<K> observer : new ArrayList<>(mObservers)) {
            observer.onSelectionChanged();
        }
    }

    /** Says which keys and positions may change state. */
    public abstract static class SelectionPredicate<K> {
        public abstract boolean canSetStateForKey(K key, boolean nextState);

        public abstract boolean canSetStateAtPosition(int position, boolean nextState);

        public abstract boolean canSelectMultiple();
    }

    /** Told of each change of the selection. */
    public abstract static class SelectionObserver<K> {
        public void onItemStateChanged(K key, boolean selected) {
        }

        public void onSelectionRefresh() {
        }

        public void onSelectionChanged() {
        }

        public void onSelectionRestored() {
        }
    }

    /** Builds a tracker for one RecyclerView. */
    public static final class Builder<K> {
        private final RecyclerView mRecyclerView;
        private final ItemKeyProvider<K> mKeyProvider;
        private final ItemDetailsLookup<K> mDetailsLookup;
        private SelectionPredicate<K> mPredicate = new SelectionPredicate<K>() {
            @Override
            public boolean canSetStateForKey(K key, boolean nextState) {
                return true;
            }

            @Override
            public boolean canSetStateAtPosition(int position, boolean nextState) {
                return true;
            }

            @Override
            public boolean canSelectMultiple() {
                return true;
            }
        };

        /**
         * selectionId and storage are ignored here, so no selection is saved or restored with the
         * activity's instance state; in the library they key and store the selection when the
         * tracker's instance state is saved and restored.
         */
        public Builder(String selectionId, RecyclerView recyclerView, ItemKeyProvider<K> keyProvider,
                       ItemDetailsLookup<K> detailsLookup, StorageStrategy<K> storage) {
            mRecyclerView = recyclerView;
            mKeyProvider = keyProvider;
            mDetailsLookup = detailsLookup;
        }

        public Builder<K> withSelectionPredicate(SelectionPredicate<K> predicate) {
            mPredicate = predicate;
            return this;
        }

        public SelectionTracker<K> build() {
            return new SelectionTracker<>(mRecyclerView, mKeyProvider, mDetailsLookup, mPredicate);
        }
    }
}
