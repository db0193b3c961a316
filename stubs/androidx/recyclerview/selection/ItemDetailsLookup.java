/*
 * Stand-in for androidx.recyclerview:recyclerview-selection, which the Maven registry here does not serve: a small
 * working replacement of only the members the video lists call (a tracker with a set of selected keys, observers,
 * a selection predicate, long-press to start selecting and tap to toggle while selecting).
 */
package androidx.recyclerview.selection;

import android.view.MotionEvent;

/** Finds the item under a touch. */
public abstract class ItemDetailsLookup<K> {

    public abstract ItemDetails<K> getItemDetails(MotionEvent e);

    /** Position and key of one item. */
    public abstract static class ItemDetails<K> {
        public abstract int getPosition();

        public abstract K getSelectionKey();

        public boolean inSelectionHotspot(MotionEvent e) {
            return false;
        }

        public boolean inDragRegion(MotionEvent e) {
            return false;
        }
    }
}
