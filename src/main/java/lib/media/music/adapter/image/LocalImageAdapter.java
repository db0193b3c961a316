/*
 * Holds an array of MediaStore image ids by reference, and setImageIds swaps it and rebinds every
 * row. Each row loads the content uri built from its id through Glide, center-cropped. At click
 * time the row reports its current position, not its id.
 */
package lib.media.music.adapter.image;

import android.content.ContentUris;
import android.content.Context;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import audioplayer.musicplayer.bassboost.R;

/**
 * The pictures of one album of the device (ImageShowActivity): one square thumbnail per MediaStore
 * image id; tapping one reports its position.
 */
public class LocalImageAdapter extends RecyclerView.Adapter<LocalImageAdapter.ImageHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    /**
     * Not copied: changes the caller makes to this array show up on the next bind. Null means no
     * items.
     */
    private long[] imageIds;
    private OnItemClickListener listener;

    public LocalImageAdapter(Context context, long[] imageIds) {
        this.context = context;
        this.imageIds = imageIds;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setImageIds(long[] imageIds) {
        this.imageIds = imageIds;
        notifyDataSetChanged();
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same row layout as NetImageAdapter.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.b5_item_net_image, parent, false);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        // The uri is the external images uri with the id appended; for example, id 42 gives
        // .../images/media/42. No disk cache strategy is set, so Glide's default applies.
        Glide.with(context).load(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageIds[position]))
                .centerCrop().into(holder.imageView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getBindingAdapterPosition();
                // Clicks that arrive while the row has no adapter position are dropped.
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onItemClick(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null array counts as zero rows.
        return imageIds == null ? 0 : imageIds.length;
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ImageHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.b5_net_image);
        }
    }
}
