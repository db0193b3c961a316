/*
 * RecyclerView adapter for a single row layout over a list of distinct items. Every row is
 * inflated from layoutResId, and binding calls the supplied three-argument function with the row
 * view, the item and its position. insert, append, removeItem and clearItems change the list and
 * send the matching notification, so only the affected rows update.
 */
package app.ui;

import kotlin.collections.CollectionsKt;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;

import java.util.ArrayList;
import java.util.List;

public final class ItemAdapter extends RecyclerView.Adapter {
    /**
     * Called as binder(itemView, item, position) on every bind.
     */
    private final Function3 binder;
    private final int layoutResId;
    /**
     * insert and append keep equal items out of this list, so indexOf finds a single position.
     */
    private List items;

    public final class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }
    }

    public ItemAdapter(int layoutResId, Function3 init) {
        Intrinsics.checkNotNullParameter(init, "init");
        this.layoutResId = layoutResId;
        this.binder = init;
        this.items = new ArrayList();
    }

    /**
     * position must be between 0 and the current size, or the list add throws.
     */
    public final void insert(int position, Object data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // Duplicates are ignored.
        if (CollectionsKt.contains(this.items, data)) {
            return;
        }
        this.items.add(position, data);
        notifyItemInserted(position);
    }

    public final void append(Object data) {
        Intrinsics.checkNotNullParameter(data, "data");
        if (CollectionsKt.contains(this.items, data)) {
            return;
        }
        this.items.add(data);
        // Duplicates never get in, so indexOf returns the new last index; for example, with two
        // existing items it notifies position 2.
        notifyItemInserted(this.items.indexOf(data));
    }

    public final void clearItems() {
        // The size is read before clear, so the removal covers the rows that were shown.
        int size = this.items.size();
        this.items.clear();
        notifyItemRangeRemoved(0, size);
    }

    public final int getCount() {
        return this.items.size();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void bindItem(ItemViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Full binds go through the payload path with an empty list, so both end in the same
        // binder call.
        bindItemWithPayloads(holder, position, new ArrayList());
    }

    public void bindItemWithPayloads(ItemViewHolder holder, int position, List payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        // The payload list is not passed to the binder, so a partial update rebinds the whole row.
        this.binder.invoke(holder.itemView, this.items.get(position), position);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated with attachToRoot false because RecyclerView attaches the row itself. viewType
        // is not used, since all rows share one layout.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(this.layoutResId, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(parent.context).inf\u2026youtResId, parent, false)");
        return new ItemViewHolder(inflate);
    }

    public final void removeItem(Object data) {
        Intrinsics.checkNotNullParameter(data, "data");
        if (CollectionsKt.contains(this.items, data)) {
            // The index is taken before removal so the notification names the row that was
            // removed; for example, removing the item at index 1 of three notifies position 1 and
            // leaves two items.
            int n0 = CollectionsKt.indexOf(this.items, data);
            TypeIntrinsics.asMutableCollection(this.items).remove(data);
            notifyItemRemoved(n0);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindItemWithPayloads((ItemViewHolder) holder, position, payloads);
    }
}
