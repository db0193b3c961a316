/*
 * Renders one vertical seek bar per equalizer band label, side by side in a grid whose column
 * count equals the number of labels. Band levels are held as small signed units and mapped to seek
 * bar progress as level * 100 + 1500, while user drags come back through a SeekBarListener with
 * the band's position. setEnabled and setAnimatedLevels refresh every row; setLevels only stores
 * the array for later binds.
 */
package ui.equalizer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources3.Ids;
import app.resources3.Layouts;

import com.fenvaro.musiceffect.view.EffectVerticalSeekbar;

import java.util.Arrays;

public class EqualizerSeekBarAdapter extends RecyclerView.Adapter {

    /**
     * Levels applied instantly on bind; if shorter than labels, bands past its end get no
     * setProgress call.
     */
    private int[] levels;
    /**
     * Target levels animated toward after the instant levels are applied, with the same units and
     * the same length guard.
     */
    private int[] animatedLevels;
    private boolean enabled;
    private String[] labels;
    private SeekBarListener listener;

    /**
     * Both level arrays start as zeros, one entry per label, which maps to progress 1500.
     */
    public EqualizerSeekBarAdapter(String[] labels) {
        this.labels = labels;
        animatedLevels = new int[labels.length];
        Arrays.fill(animatedLevels, 0);
        levels = new int[labels.length];
        Arrays.fill(levels, 0);
    }

    public void bindHolder(
            SeekBarViewHolder holder, final int position) {
        holder.label.setText(labels[position]);
        holder.seekBar.setEnabled(enabled);
        // A new listener replaces the old one on every bind, so a recycled row reports its current
        // position.
        holder.seekBar.setOnProgressChangedListener(new EffectVerticalSeekbar.OnProgressChangedListener() {
            @Override
            public void onStartTracking() {
                if (listener != null) {
                    listener.onStartTracking();
                }
            }

            @Override
            public void onProgressChanged(EffectVerticalSeekbar seekBar, int progress, boolean b) {
                // Progress 1500 is the zero level; every 100 steps is one unit
                int value = (progress - 1500) / 100;
                // Integer division truncates toward zero: progress 1800 shows +3, 1250 shows -2,
                // and 1549 shows 0.
                holder.seekBar.setValue(value > 0 ? "+" + value : String.valueOf(value));
                if (listener != null) {
                    listener.onProgressChanged(seekBar, progress, b, position);
                }
            }

            @Override
            public void onStopTracking(EffectVerticalSeekbar seekBar) {
                if (listener != null) {
                    listener.onStopTracking(seekBar, position);
                }
            }
        });
        if (levels != null && position < levels.length) {
            // setProgress runs before animateProgress, so when both arrays cover the band the bar
            // ends animating toward the animated level; a level of 2 becomes progress 1700.
            holder.seekBar.setProgress(levels[position] * 100 + 1500);
        }
        if (animatedLevels != null && position < animatedLevels.length) {
            holder.seekBar.animateProgress(animatedLevels[position] * 100 + 1500, true);
        }
    }

    @Override
    public SeekBarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(Layouts.itemEqualizerBand, parent, false);
        return new SeekBarViewHolder(view);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        notifyDataSetChanged();
    }

    public void setAnimatedLevels(int[] animatedLevels) {
        this.animatedLevels = animatedLevels;
        notifyDataSetChanged();
    }

    public void setLevels(int[] levels) {
        // Nothing is notified here: rows already on screen show new levels only once they are
        // rebound, for instance after setEnabled or setAnimatedLevels.
        this.levels = levels;
    }

    public void setOnChangeListener(SeekBarListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return labels.length;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // One span per label keeps every band in a single row; an empty labels array gives span
        // count 0, which GridLayoutManager rejects.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), labels.length));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((SeekBarViewHolder) viewHolder, i);
    }

    public interface SeekBarListener {

        void onStartTracking();

        void onStopTracking(EffectVerticalSeekbar seekBar, int position);

        void onProgressChanged(EffectVerticalSeekbar seekBar, int progress, boolean fromUser, int position);
    }

    public class SeekBarViewHolder extends RecyclerView.ViewHolder {

        private EffectVerticalSeekbar seekBar;
        private TextView label;

        public SeekBarViewHolder(View itemView) {
            super(itemView);
            seekBar = itemView.findViewById(Ids.bandSeekbar);
            label = itemView.findViewById(Ids.bandLabel);
        }
    }
}
