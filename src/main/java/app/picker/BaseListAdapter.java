/*
 * Holds the item list for the picker adapters. It reports three more positions than it holds
 * items, and position 0 gets its own view type.
 */
package app.picker;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class BaseListAdapter extends RecyclerView.Adapter {
    protected final ArrayList<Object> items = new ArrayList<>();

    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Replaces the contents and refreshes the whole list; null or empty input only clears it.
     */
    public void setItems(ArrayList<String> items) {
        this.items.clear();
        if (items!= null && !items.isEmpty()){
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    // Three fixed entries come before the list items.
    @Override
    public final int getItemCount() {
        return items.size() + 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the only row of type 0; every other row, fixed or from the list, is type
        // 1.
        if (position==0) {
            return 0;
        }
        return 1;
    }
}
