/*
 * Shows a vertical list of effect presets in a RecyclerView, optionally led by a header row at
 * adapter position 0. The adapter keeps the caller's list reference and the header flag, and
 * getItemCount and bindHolder both shift by one when the header is on. Each bound row forwards
 * taps and long presses, with its adapter position, to one optional listener set through
 * setOnItemClickListener.
 */
package ui.equalizer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources3.Colors;
import app.resources3.Drawables;
import app.resources3.EffectConstants;
import app.resources3.Ids;
import app.resources3.Layouts;
import app.resources3.Strings;

import com.fenvaro.musiceffect.utils.EffectSettings;

import androidx.core.content.ContextCompat;

import java.util.List;

import model.EffectPreset;

public class EffectListAdapter extends RecyclerView.Adapter {
    private List items;
    private Context context;
    /**
     * When true, adapter position 0 is the header and the preset at list index i sits at adapter
     * position i + 1.
     */
    private boolean showHeader;
    private EffectItemClickListener listener;

    public EffectListAdapter(Context context, List items, boolean showHeader) {
        this.context = context;
        this.items = items;
        this.showHeader = showHeader;
    }

    public void bindHolder(ItemViewHolder holder, final int position) {
        if (showHeader) {
            if (position == 0) {
                // The header row reads nothing from items, so it binds even when the list is null.
                holder.label.setText(context.getResources().getString(Strings.headerTitle));
                holder.label.setTextColor(EffectSettings.getInstance().themeColor);
                holder.icon.setImageResource(Drawables.headerIcon);
                holder.icon.setColorFilter(EffectSettings.getInstance().themeColor);
            } else {
                EffectPreset preset = (EffectPreset) items.get(position - 1);
                holder.label.setText(preset.getName());
                holder.label.setTextColor(ContextCompat.getColor(context, Colors.presetTint));

                // An icon index at or past the icon array length falls back to icon 0: with five
                // icons, an index of 7 gives 0, while 3 is used as is.
                int drawableIndex = preset.getIconIndex() < EffectConstants.getEffectListIcons().length ? preset.getIconIndex() : 0;
                int drawableId = EffectConstants.getEffectListIcons()[drawableIndex];
                holder.icon.setImageResource(drawableId);
                holder.icon.setColorFilter(ContextCompat.getColor(context, Colors.presetTint));
            }
        } else {
            // Without a header, the adapter position equals the list index.
            EffectPreset preset = (EffectPreset) items.get(position);
            holder.label.setText(preset.getName());

            int drawableIndex = preset.getIconIndex() < EffectConstants.getEffectListIcons().length ? preset.getIconIndex() : 0;
            int drawableId = EffectConstants.getEffectListIcons()[drawableIndex];
            holder.icon.setImageResource(drawableId);
        }

        // The listener receives the adapter position captured at bind time, so with a header a
        // preset at list index i reports i + 1 and the header reports 0.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener != null) {
                    listener.onItemLongClick(position);
                }
                // Returning true consumes the long press, so no ordinary click follows it, even
                // when no listener is set.
                return true;
            }
        });
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(Layouts.itemEffect, parent, false);
        return new ItemViewHolder(view);
    }

    public void setOnItemClickListener(EffectItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (showHeader) {
            // A null list yields one row (the header) or none; three presets with the header give
            // 4 rows.
            return items == null ? 1 : items.size() + 1;
        } else {
            return items == null ? 0 : items.size();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Attaching installs a vertical LinearLayoutManager, replacing any layout manager the
        // RecyclerView already had.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((ItemViewHolder) viewHolder, i);
    }

    public interface EffectItemClickListener {
        void onItemClick(int position);

        void onItemLongClick(int position);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView label;

        public ItemViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(Ids.itemIcon);
            label = itemView.findViewById(Ids.itemTitle);
        }
    }
}
