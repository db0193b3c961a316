/*
 * Wraps ItemTouchHelper and keeps the callback it was built with, so subclasses can get that same
 * callback back through getCallback.
 */
package app.recycler;

import androidx.recyclerview.widget.ItemTouchHelper;

public abstract  class CallbackTouchHelper extends ItemTouchHelper {
    private final ItemTouchHelper.Callback callback;

    public CallbackTouchHelper(ItemTouchHelper.Callback callback) {
        super(callback);
        this.callback = callback;
    }

    public ItemTouchHelper.Callback getCallback() {
        return callback;
    }
}
