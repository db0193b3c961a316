/*
 * A RecyclerView adapter that shows the tracks of a MediaListSource as rows with a checkbox, title
 * and artist. A tap anywhere on the row is passed to the checkbox, whose click listener reports
 * the row position, so row taps and box taps go through one path. The checked state is restored
 * from each Music item's isSelected on every bind.
 */
package app.music.adapter;

import app.model.Music;
import app.resources.DrawableRes;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.data.MediaListSource;

import app.ui.adapter.BaseImageAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class TrackAdapter3 extends BaseImageAdapter {
    private Context context;
    private MediaListSource trackList;
    private final String TAG = "ML9_TracksAdapter";
    public OnTrackClickListener onTrackClickListener;
    private boolean selectionEnabled = false;
    private boolean highlightEnabled = false;

    public interface OnTrackClickListener {
        void onTrackClick(int trackPosition);
    }

    public TrackAdapter3(Context context, MediaListSource trackList) {
        this.context = context;
        this.trackList = trackList;
    }

    class TrackViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView titleView;
        TextView subtitleView;
        ImageView imageView;
        AppCompatCheckBox checkBox;
        TextView statusView;

        public TrackViewHolder(View pView) {
            super(pView);
            rootView = pView;
            titleView = (TextView) pView.findViewById(ViewIds.track_title);
            subtitleView = (TextView) pView.findViewById(ViewIds.track_subtitle);
            imageView = (ImageView) pView.findViewById(ViewIds.track_image);
            checkBox = (AppCompatCheckBox) pView.findViewById(ViewIds.track_check_box);
            statusView = (TextView) pView.findViewById(ViewIds.track_status);

            pView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Looks up the checkbox in the tapped view and ignores the tap if it is
                    // missing.
                    CheckBox checkBox = view.findViewById(ViewIds.track_check_box);
                    if(checkBox != null)
                    {
                        // performClick on a CheckBox toggles its checked state and then runs its
                        // click listener below.
                        checkBox.performClick();
                    }
                }
            });

            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OnTrackClickListener listener = getOuter().onTrackClickListener;
                    if(listener != null)
                    {
                        // The position may be NO_POSITION (-1) if the row is no longer bound.
                        listener.onTrackClick(getBindingAdapterPosition());
                    }        
                }
            });
        }

        private TrackAdapter3 getOuter() {
            return TrackAdapter3.this;
        }
    }

    public void bindTrackViewHolder(TrackViewHolder holder, int index) {
        // The drawable is set on every bind, and the tracks list is fetched again from the source.
        // The index must be below the size reported by getItemCount.
        holder.checkBox.setButtonDrawable(DrawableRes.check_box_button);
        List<Music> tracks =  trackList.getTracks();
        // The box shows isSelected, so a toggle not stored in the Music item is undone the next
        // time this row binds.
        if(tracks.get(index).isSelected())
        {
            holder.checkBox.setChecked(true);
        }
        else holder.checkBox.setChecked(false);

        holder.titleView.setText(tracks.get(index).getTitle());
        holder.subtitleView.setText(tracks.get(index).getArtistName());
        // The status text is hidden on every row.
        holder.statusView.setVisibility(View.GONE);
    }

    @Override
    public TrackViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.track_item, viewGroup, false);
        return new TrackViewHolder(view);
    }

    public void setOnTrackClickListener(OnTrackClickListener onTrackClickListener) {
        this.onTrackClickListener = onTrackClickListener;
    }

    public void updateTracks(MediaListSource tracksList, int position) {
        // Only the given position is rebound. Other rows show the new source when they next bind,
        // and getItemCount reads from the new source.
        this.trackList = tracksList;
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        // A null source or a null track list counts as zero rows.
        return (trackList != null && trackList.getTracks() != null) ? trackList.getTracks().size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindTrackViewHolder((TrackViewHolder) viewHolder, i);
    }
}
