/*
 * Keeps its own list of URLs, filled by the constructor and replaced by setImageUrls, which
 * rebinds every row. Each row loads its URL through Glide into a center-cropped image. At click
 * time the row reads its current position, so the reported position and URL match the list as it
 * is then.
 */
package lib.media.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import audioplayer.musicplayer.bassboost.R;

/**
 * The cover search results (InternetArtWorkActivity): one square picture per found image URL;
 * tapping one reports its position and URL.
 */
public class NetImageAdapter extends RecyclerView.Adapter<NetImageAdapter.ImageHolder> {

    public interface OnImageClickListener {
        void onImageClick(View view, int position, String url);
    }

    private final Context context;
    /**
     * A private copy: later changes to the caller's list are not seen until setImageUrls is
     * called.
     */
    private final List<String> imageUrls = new ArrayList<>();
    private OnImageClickListener listener;

    public NetImageAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        // A null list leaves the adapter empty.
        if (imageUrls != null) {
            this.imageUrls.addAll(imageUrls);
        }
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    public void setImageUrls(List<String> urls) {
        // The caller may hand in the list it already gave the constructor: copy before clearing.
        List<String> copy = urls != null ? new ArrayList<>(urls) : new ArrayList<String>();
        imageUrls.clear();
        imageUrls.addAll(copy);
        // Rebinds every row, since the whole list may have changed.
        notifyDataSetChanged();
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.b5_item_net_image, parent, false);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        String url = imageUrls.get(position);
        // DiskCacheStrategy.ALL caches both the downloaded image and the cropped result, so
        // rebinding a row does not download the image again.
        Glide.with(context).load(url).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imageView);
        // The listener is replaced on each bind, so a recycled row never reports the item it
        // showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getBindingAdapterPosition();
                // NO_POSITION is returned while the row is being removed or the data is changing,
                // and such clicks are dropped.
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onImageClick(v, pos, imageUrls.get(pos));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ImageHolder(View itemView) {
            super(itemView);
            // Expects the inflated layout to contain this image view.
            imageView = itemView.findViewById(R.id.b5_net_image);
        }
    }
}
