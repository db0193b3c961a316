/*
 * Shows effect presets in a vertical list using the shared item layout, with no header row and no
 * long-press handling. Each row takes its name and an icon from the simple effect icon set, and
 * taps report the row position, equal to the list index, to an optional listener.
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

import app.resources3.EffectConstants;
import app.resources3.Ids;
import app.resources3.Layouts;

import java.util.List;

import model.EffectPreset;

public class SimpleEffectAdapter extends RecyclerView.Adapter {
    private List items;
    private Context context;
    private SimpleItemClickListener listener;

    public SimpleEffectAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public void bindHolder(SimpleItemViewHolder holder, final int position) {
        // Every list element is expected to be an EffectPreset; any other type fails this cast.
        EffectPreset preset = (EffectPreset) items.get(position);
        holder.label.setText(preset.getName());

        // An icon index at or past the icon array length falls back to icon 0; with six icons,
        // index 9 uses icon 0.
        int drawableIndex = preset.getIconIndex() < EffectConstants.getSimpleEffectIcons().length ? preset.getIconIndex() : 0;
        int drawableId = EffectConstants.getSimpleEffectIcons()[drawableIndex];
        holder.icon.setImageResource(drawableId);

        // Binding replaces the click handler, so a recycled row never reports its old position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public SimpleItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(Layouts.itemEffect, parent, false);
        return new SimpleItemViewHolder(view);
    }

    public void setOnItemClickListener(SimpleItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows rather than failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Each attach replaces the RecyclerView's layout manager with a vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((SimpleItemViewHolder) viewHolder, i);
    }

    public interface SimpleItemClickListener {
        void onItemClick(int position);
    }


    public class SimpleItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView label;

        public SimpleItemViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(Ids.itemIcon);
            label = itemView.findViewById(Ids.itemTitle);
        }
    }
}
