/*
 * Backs an image picker list with this layout: position 0 is the current image from the default
 * storage path, positions 1 and 2 are two bundled preset images, and from position 3 on come the
 * inherited string items, offset by three. Binding marks the selected position with a theme-tinted
 * check and the loading position with a progress spinner. Callers set both positions through the
 * setters. Each tap is turned into a path whose form depends on the position and is sent to
 * OnPathSelectedListener.
 */
package app.picker;

import app.attrs2.CommonIds;
import app.attrs2.IconIds;
import app.attrs2.StringIds;
import app.attrs2.WidgetIds;
import app.skin.imageload.ScreenSize;
import app.skin.imageload.SkinImages;
import app.skin.imageload.StorageUtils;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenvaro.picturedownload.view.CachedImageView;

public class ImageSelectAdapter extends BaseListAdapter{
    private final Activity context;
    private OnPathSelectedListener listener;
    /**
     * selectedPosition starts at 0, the current-image row; loadingPosition -1 matches no row, so
     * no spinner shows.
     */
    private int selectedPosition =0,loadingPosition =-1;
    /**
     * Default storage path used by the position 0 row; it is refreshed only through initImagePath,
     * which the constructor calls.
     */
    private String imagePath ="";

    public int getLoadingPosition() {
        return loadingPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public ImageSelectAdapter( Activity context) {
        this.context = context;
        initImagePath();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((PickerViewHolder) holder,position);
    }

    public void bindItem(PickerViewHolder item, int position) {
        final Context context = item.itemView.getContext();
        final int color=SkinImages.themeColor(context);
        View tick = item.itemView.findViewById(WidgetIds.selectedMask);
        ImageView icon = (ImageView) item.itemView.findViewById(WidgetIds.checkIcon);
        // Type 0 is only ever position 0, which uses the current-image layout.
        if (item.getItemViewType()==0){
            if (this.selectedPosition ==position){
                icon.setImageResource(IconIds.checkSelected);
                icon.setColorFilter(color);
                tick.setVisibility(View.VISIBLE);
            }else {
                icon.setImageResource(IconIds.checkUnselected);
                icon.clearColorFilter();
                tick.setVisibility(View.GONE);
            }
            final CachedImageView thumbnail = (CachedImageView) item.itemView.findViewById(WidgetIds.thumbnail);
            // Binding stops before Glide.with when the activity is finishing or destroyed, leaving
            // the thumbnail with whatever it already showed.
            if (this.context.isFinishing() || this.context.isDestroyed()) return;
            if (!TextUtils.isEmpty(imagePath)){
                // The screen-sized image is loaded into a CustomTarget rather than straight into
                // the view, and the drawable is set by hand when ready. onLoadCleared does
                // nothing, so the view keeps its last drawable when the request is cleared.
                Glide.with(context).load(imagePath).override(ScreenSize.getScreenWidth(context),ScreenSize.getScreenHeight(context))
                        .diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.IMMEDIATE)
                        .error(new ColorDrawable(Color.parseColor("#4D000000")))
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }

                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                showDrawable(resource, transition);
                            }

                            void showDrawable(Drawable resource, Transition<? super Drawable> transition) {
                                thumbnail.setImageDrawable(resource);
                            }
                        });
                return;
            }
            // With no default path, a flat translucent color drawable is shown instead.
            Glide.with(context).load(new ColorDrawable(Color.parseColor("#4D000000"))).priority(Priority.IMMEDIATE).centerCrop().into(thumbnail);
            return;
        }
        // Rows from position 1 on share a layout with a spinner, whose tint follows the theme
        // color on each bind.
        ProgressBar progressBar = (ProgressBar) item.itemView.findViewById(WidgetIds.loadingProgress);
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
        progressBar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
        if (this.loadingPosition == position) progressBar.setVisibility(View.VISIBLE);
        else progressBar.setVisibility(View.GONE);
        if (this.selectedPosition ==position) {
            icon.setImageResource(IconIds.checkSelected);
            icon.setVisibility(View.VISIBLE);
            icon.setColorFilter(color);
        }else {
            icon.setVisibility(View.GONE);
        }
        // The mask copies the icon's visibility, so it appears only on the selected row.
        tick.setVisibility(icon.getVisibility());
        Object imgSrc=null;
        // Example: position 1 and 2 load bundled resources. Position 5 loads items[2], keeps the
        // raw string on the holder for the click handler, and then loads the string rewritten by
        // SkinImages.appendThirdWidth.
        if (position==1){
            imgSrc = IconIds.presetImage1;
        }else if (position==2){
            imgSrc = IconIds.presetImage2;
        }else {
            imgSrc = getItem(position - 3);
            item.path = imgSrc;
            imgSrc= SkinImages.appendThirdWidth(context, (String) imgSrc);
        }
        final CachedImageView thumbnail = (CachedImageView) item.itemView.findViewById(WidgetIds.thumbnail);

        if (this.context.isFinishing() || this.context.isDestroyed()) return;
        // Preset rows get IMMEDIATE priority and list items HIGH; one placeholder resource covers
        // both loading and failure.
        Glide.with(context).load(imgSrc).priority(position>=3?Priority.HIGH:Priority.IMMEDIATE).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(CommonIds.thumbnailPlaceholder).placeholder(CommonIds.thumbnailPlaceholder).into(thumbnail);
    }

    @Override
    public PickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId;
        if (viewType==0){
            layoutId = StringIds.currentImageItem;
        }else {
            layoutId = StringIds.imageItem;
        }
        View item = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        PickerViewHolder holder = new PickerViewHolder(item,viewType);
        holder.setItemClickListener(new PickerViewHolder.ItemClickListener() {
            @Override
            public void onItemClick(PickerViewHolder item) {
                String path = "";
                if ( item.getPosition()>2) {
                    path = (String) item.path;
                    path = SkinImages.appendScreenSize(item.itemView.getContext(),path);
                } else if ( item.getPosition()==0) {
                    path = StorageUtils.getDefaultPath(item.itemView.getContext());
                }
                if (listener!=null) listener.onPathSelected(item.getPosition(),path);
            }
        });
        return holder;
    }

    /**
     * Only stores the value; the spinner moves once the affected rows are rebound.
     */
    public void setLoadingPosition(int loadingPosition) {
        this.loadingPosition = loadingPosition;
    }

    public void setListener(OnPathSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
    public void initImagePath() {
        this.imagePath = StorageUtils.getDefaultPath(this.context);
    }
    public interface OnPathSelectedListener{
        void onPathSelected(int position, String path);
    }
}
