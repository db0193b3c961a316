/*
 * Shows a fixed set of four drawable icons in a RecyclerView. onCreateViewHolder inflates one item
 * layout per holder, and IconViewHolder looks up its ImageView once. onBindViewHolder then passes
 * each position to bindIcon, which sets the icon stored at that index.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import audioplayer.musicplayer.bassboost.R;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PlaceholderIconAdapter extends RecyclerView.Adapter {
    private final List icons;

    public PlaceholderIconAdapter() {
        this.icons = CollectionsKt.listOf(new Integer[]{R.drawable.e0, R.drawable.f0, R.drawable.g0, R.drawable.h0});
    }

    @Override
    public int getItemCount() {
        return this.icons.size();
    }

    public void bindIcon(IconViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.getIconView().setImageResource((Integer) this.icons.get(position));
    }

    @Override
    public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated with attachToRoot false, so RecyclerView, not the inflater, adds the view to
        // the parent while the parent's layout params still apply.
        View view = inflater.inflate(R.layout.e, parent, false);
        Intrinsics.checkNotNull(view);
        return new IconViewHolder(view);
    }

    public static final class IconViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iconView;

        public IconViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            // Looked up once per holder, so rebinding a recycled view does no further view search.
            View viewById = itemView.findViewById(R.id.r);
            Intrinsics.checkNotNullExpressionValue(viewById, "findViewById(...)");
            this.iconView = (ImageView) viewById;
        }

        public final ImageView getIconView() {
            return this.iconView;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates IconViewHolder instances.
        this.bindIcon((IconViewHolder) holder, position);
    }
}
