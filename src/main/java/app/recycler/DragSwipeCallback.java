/*
 * Passes RecyclerView drag and swipe gestures from ItemTouchHelper to a DragSwipeListener as
 * adapter positions. getMovementFlags picks the allowed directions from the layout manager. Two
 * flags, both off after construction, decide whether long-press dragging and swiping can start at
 * all. Moves, swipes and the end of each interaction in clearView reach the listener only when one
 * is set.
 */
package app.recycler;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public  class DragSwipeCallback extends ItemTouchHelper.Callback {
    /**
     * Returned by isLongPressDragEnabled, so long-press dragging stays off until
     * setDragEnabled(true) is called.
     */
    private boolean dragEnabled;
    private DragSwipeListener listener;
    private boolean swipeEnabled;

    /**
     * Receives gestures as adapter positions; the boolean from onMove tells ItemTouchHelper
     * whether the move was accepted.
     */
    public interface DragSwipeListener {
        boolean onMove(int pos1, int pos2);

        void onClear();

        void onSwiped(int pos);
    }

    public DragSwipeCallback(DragSwipeListener dragSwipeListener) {
        super();

        swipeEnabled = false;
        dragEnabled = false;
        listener = dragSwipeListener;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        DragSwipeListener dragSwipeListener = listener;
        if (dragSwipeListener != null) {
            // The position can be RecyclerView.NO_POSITION if the holder lost its adapter position
            // before the swipe finished.
            dragSwipeListener.onSwiped(viewHolder.getAdapterPosition());
        }
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        DragSwipeListener dragSwipeListener = listener;
        if (dragSwipeListener != null) {
            dragSwipeListener.onClear();
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Checked before LinearLayoutManager because GridLayoutManager extends it; a grid drags in
        // all four directions (15 = UP|DOWN|LEFT|RIGHT) and never swipes.
        if (layoutManager instanceof GridLayoutManager) {
            return ItemTouchHelper.Callback.makeMovementFlags(15, 0);
        }
        // Any other layout manager gets 0, which turns off both drag and swipe for every item.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return 0;
        }
        // Horizontal lists drag left/right and swipe up/down; vertical lists the other way round
        int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
        // Orientation 0 is HORIZONTAL and 1 is VERTICAL, and any other value leaves both sets at
        // 0; for example, a vertical list gets drag 3 (UP|DOWN) and swipe 12 (LEFT|RIGHT).
        int dragFlags = orientation == 0 ? 12 : orientation == 1 ? 3 : 0;
        int swipeFlags = orientation == 0 ? 3 : orientation == 1 ? 12 : 0;
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return dragEnabled;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        DragSwipeListener dragSwipeListener = listener;
        // With no listener the move is refused, so ItemTouchHelper does not treat the item as
        // moved.
        return dragSwipeListener != null ? dragSwipeListener.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition()) : false;
    }
}
