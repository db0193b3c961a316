/*
 * Turns a copied list of Album objects into RecyclerView rows of three kinds: album cells (type
 * 1), type-2 rows handled by LevelUtils, and one empty-state cell (type 0) when there are no
 * albums. LevelUtils decides how many rows the list expands to and which positions are type 2.
 * When binding, LevelUtils.getPrevStep maps a row back to an album index. Album-cell clicks reach
 * the single AlbumListener, which is read at click time, so it may be set after rows exist.
 */
package app.music.adapter;

import app.music.CountFormatter;
import app.music.LevelUtils;
import app.music.AdsController;
import app.music.PermissionUtils;
import app.model.Album;
import app.resources.DrawableRes;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.ui.adapter.BaseImageAdapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the albums list, with ad rows placed by {@link LevelUtils}.
 * Binds {@link Album} rows with a per-row "more" action.  A single
 * {@link AlbumListener} may be set for row/more clicks.
 */
public class AlbumAdapter extends BaseImageAdapter {

    private Activity activity;
    public interface AlbumListener {
        void onItemClick(int position);
        void onMoreClick(int position);
    }

    /**
     * Holder for every row kind. Only the views of its own type are looked up and the rest stay
     * null, so binding must branch on viewType the same way. As an inner class it reads the
     * adapter's activity and listener directly.
     */
    class AlbumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private final int viewType;
        TextView titleView;
        TextView subtitleView;
        ImageView artView;
        ImageView moreView;
        private ImageView iconView;
        private TextView iconTextView;

        public AlbumViewHolder(@NonNull View itemView,int viewType) {
            super(itemView);
            this.viewType=viewType;
            if (viewType==1){
                artView=itemView.findViewById(ViewIds.ml9_iv_album);
                titleView=itemView.findViewById(ViewIds.ml9_tv_album_title);
                subtitleView=itemView.findViewById(ViewIds.ml9_tv_album_song_count);
                moreView=itemView.findViewById(ViewIds.ml9_iv_more_album);

                // Corner radius follows the first granted permission, checked in the order record,
                // read, write. With none of them the card keeps the radius from its layout.
                CardView cardView=itemView.findViewById(ViewIds.ml9_content);
                if (PermissionUtils.hasRecordPermission(activity)){
                    cardView.setRadius(6f);
                }else if (PermissionUtils.hasReadPermission(activity)){
                    cardView.setRadius(26f);
                }else if (PermissionUtils.hasWritePermission(activity)){
                    cardView.setRadius(16f);
                }

                itemView.setOnClickListener(this);
                moreView.setOnClickListener(this);
            }else if (viewType==0){
                iconView=itemView.findViewById(ViewIds.ml9_empty_iv);
                iconTextView=itemView.findViewById(ViewIds.ml9_empty_tv);
            }
        }

        @Override
        public void onClick(View v) {
            // Callers receive the binding position after resolveStyle, not the raw adapter
            // position. The more icon is told apart from the rest of the row by view id.
            if (listener!=null){
                int position=resolveStyle(getBindingAdapterPosition());
                if (v.getId()==ViewIds.ml9_iv_more_album){
                    listener.onMoreClick(position);
                }else {
                    listener.onItemClick(position);
                }
            }
        }
    }
    private List<Album> albums=new ArrayList<>();
    private AlbumListener listener;
    /**
     * Copies the albums, so later changes to the caller's list do not show here. albums must not
     * be null, since addAll would throw.
     */
    public AlbumAdapter(Activity activity,List<Album> albums) {
        this.activity=activity;
        this.albums.clear();
        this.albums.addAll(albums);
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int res;
        // Type-2 rows use the layout id from AdsController.getBannerHeight(); any type other than
        // 1 or 2 gets the empty cell layout.
        if (viewType==2){
            res=AdsController.getBannerHeight();
        }else if (viewType==1){
            res=LayoutIds.ml9_layout_album_cell;
        }else {
            res=LayoutIds.ml9_layout_empty_cell;
        }
        View view= LayoutInflater.from(parent.getContext()).inflate(res,parent,false);
        return new AlbumViewHolder(view,viewType);
    }

    public void bindAlbum(AlbumViewHolder holder, int position) {
        if (holder.viewType==2){
            LevelUtils.applyViewInsets(activity, holder.itemView,true);
        }else if (holder.viewType==1){
            // Row positions also count the type-2 rows, so getPrevStep turns the position back
            // into an index in albums.
            int new_position=LevelUtils.getPrevStep(position);
            holder.titleView.setText(albums.get(new_position).getName());
            holder.subtitleView.setText(CountFormatter.Companion.formatPrefixedCount(activity, albums.get(new_position).getMusicCount()));
        }else if (holder.viewType==0){
            holder.iconView.setImageResource(DrawableRes.ml9_album_ic_ablum);
            holder.iconTextView.setText(StringIds.ml9_hint_empty_album);
        }

    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row, the empty cell; otherwise LevelUtils.getRank expands
        // the album count to the total row count.
        int size=albums!=null&&albums.size()>0?albums.size():0;
        if (size>0){
            return LevelUtils.getRank(size);
        }
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        int size=albums!=null&&albums.size()>0?albums.size():0;
        if (size>0) {
            // For ten albums or fewer, the last row takes its type from
            // BaseImageAdapter.getSpanCount(), and creation and binding treat it by whichever
            // branch that value matches. Other rows are type 2 where isTierBoundary holds, else 1.
            if (size <= 10 && position == getItemCount() - 1) {
                return BaseImageAdapter. getSpanCount();
            } else if (LevelUtils.isTierBoundary(position)) {
                return 2;
            }
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindAlbum((AlbumViewHolder) holder,position);
    }


    public void setListener(AlbumListener listener) {
        this.listener = listener;
    }
}
