/*
 * Shows the strings of the camera_flash_modes array resource as RecyclerView rows and reports
 * clicks by row position. The constructor loads the list once, together with a map from each
 * string to its index, and no code here changes either afterwards. onCreateViewHolder inflates
 * spinner_layout into an ItemViewHolder, bindItem writes the row text, and row clicks reach the
 * listener given to setListener().
 */
package app.resources2;

import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class StringAdapter extends RecyclerView.Adapter {

    public final void setListener(ItemClickListener listener) {
        this.listener = listener;
    }


@Override
public int getItemCount() {
    return items.size();
}

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder instances.
        bindItem((ItemViewHolder) holder, position);
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public StringAdapter(Context mContext) {
        super();
        context = mContext;
        String[] entries;
        // The array is copied and wrapped in an ArrayList, so later list operations act on this
        // copy and not on the array from getStringArray.
        items = new ArrayList(CollectionsKt.listOf(Arrays.copyOf(entries = mContext.getResources().getStringArray(ArrayRes.camera_flash_modes), entries.length)));
        // Maps each item text to its index in the list
        positions = new LinkedHashMap(items.size());
        int size=0;
            for (Object o : items) {
                Integer pos = size++;
                // A repeated string keeps the index of its last occurrence. For ["a","b","a"], "a"
                // maps to 2 and "b" to 1.
                positions.put(o, pos);
            }
    }

    private ItemClickListener listener;
    private final Context context;
    private final List items;
    private final Map positions;


    public final class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                ItemClickListener listenerr = listener;
                Objects.requireNonNull(listenerr);
                // getBindingAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder
                // is no longer bound, and that value goes to the listener unchanged.
                listenerr.onItemClick(getBindingAdapterPosition());
            }
        }

        public final AppCompatTextView getTextView() {
            return this.textView;
        }

        private AppCompatTextView textView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            View view = itemView.findViewById(IdRes.rlv_1);
            textView = (AppCompatTextView) view;
            itemView.setOnClickListener(this);
        }


    }

    public final String getItem(int position) {
        return (String)items.get(position);
    }

    public final int getPosition(int position) {
        Integer index;
        // Maps the text at the position back to its stored index. For ["a","b","a"],
        // getPosition(0) returns 2. The fallback 0 applies when no index is stored for that text.
        return (index = (Integer)positions.get(items.get(position))) != null ? index : 0;
    }

    public void bindItem(ItemViewHolder holder, int position) {
        String text;
        // Null or empty text is skipped, so a recycled holder keeps the text of the row it showed
        // before.
        if (!TextUtils.isEmpty((CharSequence)(text = (String)items.get(position)))) {
            holder.getTextView().setText((CharSequence)text);
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutRes.spinner_layout, parent, false);
        return new ItemViewHolder(view);
    }
}
