/*
 * A view holder that caches child views looked up by id in a SparseArray. It forwards clicks on
 * its whole item view to an ItemClickListener. Ids passed to the constructor are looked up right
 * away, and others on their first getView call.
 */
package app.picker;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PickerViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views=new SparseArray<>();
    private final View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks that arrive while the holder has no adapter position, where getPosition is
            // negative, are dropped.
            if (listener!=null && getPosition()>=0){
                listener.onItemClick(PickerViewHolder.this);
            }
        }
    };
    // Not registered on any view.
    private final View.OnLongClickListener longClickListener=new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (getPosition()<0){
                throw new NullPointerException();
            }
            return false;
        }
    };

    private ItemClickListener listener;

    public Object path;
    public PickerViewHolder(View itemView,int viewType,int ...findIds) {
        super(itemView);
        for (int id : findIds) {
            getView(id);
        }
    }
    /**
     * Only non-null results are cached, so an id missing from the layout is searched again on
     * every call.
     */
    public View getView(int id) {
        View view = this.views.get(id);
        if (view != null) {
            return view;
        }
        View v = this.itemView.findViewById(id);
        if (v != null) {
            this.views.put(id, v);
        }
        return v;
    }

    /**
     * Null removes the item view's click handler; otherwise the shared clickListener is installed,
     * and it reads the listener field at click time.
     */
    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
        if (listener==null){
            this.itemView.setOnClickListener(null);
            return;
        }
        this.itemView.setOnClickListener(clickListener);
    }

    public interface ActionHandler {
    }

    public interface ItemClickListener {
        void onItemClick(PickerViewHolder item);
    }
}
