/*
 * Gives an ItemTouchHelper built around a new DragSwipeCallback for the given listener, with drag
 * and swipe toggles that both start off.
 */
package app.recycler;

public  class DragSwipeController extends CallbackTouchHelper {
    private final DragSwipeCallback callback2;

    public DragSwipeController(DragSwipeCallback.DragSwipeListener dragSwipeListener) {
        super(new DragSwipeCallback(dragSwipeListener));
        // Java allows no statement before super(), so the callback created inline is read back
        // from the base class and cast to keep a typed reference to it.
        DragSwipeCallback  callback = (DragSwipeCallback) getCallback();
        callback2 = callback;
    }

    public void setDragEnabled(boolean enabled) {
        callback2.setDragEnabled(enabled);
    }

    public void setSwipeEnabled(boolean enabled) {
        callback2.setSwipeEnabled(enabled);
    }
}
