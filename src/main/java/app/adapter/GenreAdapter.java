/*
 * Displays a list of artwork images in a RecyclerView and forwards taps on an item to one optional
 * listener. onCreateViewHolder inflates the cover item layout and wraps it in GenreViewHolder,
 * which looks up the image and its container. onBindViewHolder hands each position to bindItem,
 * which loads the item's URL into the image and wires the container's click. The click runs the
 * static onItemClick, which passes the adapter, the backing list and the bound position to the
 * listener if one is set.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ArtworkUrl;
import app.resid.IdRes;
import app.resid.LayoutRes;
import app.resid.MenuRes;
import app.ui2.ArtworkLoader;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * Shows a list of cover images and reports clicks to the listener.
 */
public final class GenreAdapter extends RecyclerView.Adapter<GenreAdapter.GenreViewHolder> {
    /**
     * May be null, which getItemCount treats as an empty list; each element must be an ArtworkUrl
     * or bindItem throws ClassCastException.
     */
    private final List items;
    private final Context context;
    /**
     * Null until setOnItemClickListener is called; clicks are ignored while it is null.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(GenreAdapter adapter, List items, int position);
    }

    public GenreAdapter(Context context, List items) {
        super();
        this.context = context;
        this.items = items;
    }

    private static final void onItemClick(GenreAdapter adapter, int position, View view) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(adapter, adapter.items, position);
        }

    }

    public void bindItem(GenreViewHolder holder, int position) {
        ArtworkUrl item = (ArtworkUrl) this.items.get(position);
        RoundedImageView img = holder.getImageView();
        ArtworkLoader.INSTANCE.loadImage(this.context, item.getUrl(), MenuRes.PLACEHOLDER, img);
        // The lambda captures the position given to this bind, so the listener receives that index
        // for this item.
        holder.getContainer().setOnClickListener(view -> onItemClick(this, position, view));
        // Keeps RecyclerView from reusing this holder for another position, so the click listener
        // set above stays tied to its item.
        holder.setIsRecyclable(false);
    }

    @Override
    public GenreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = inflater.inflate(LayoutRes.ITEM_COVER, parent, false);
        return new GenreViewHolder(view);
    }

    public final void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        List items = this.items;
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(GenreViewHolder holder, int position) {
        bindItem(holder, position);
    }


    public static final class GenreViewHolder extends RecyclerView.ViewHolder {
        private final RoundedImageView imageView;
        private final RelativeLayout container;

        public GenreViewHolder(View v) {
            super(v);
            // Both ids must exist in the inflated cover layout with the cast view types, or the
            // casts fail.
            View view = v.findViewById(IdRes.COVER_IMAGE);
            this.imageView = (RoundedImageView) view;
            view = v.findViewById(IdRes.ITEM_CONTAINER);
            this.container = (RelativeLayout) view;
        }

        public final RoundedImageView getImageView() {
            return this.imageView;
        }

        public final RelativeLayout getContainer() {
            return this.container;
        }
    }
}
