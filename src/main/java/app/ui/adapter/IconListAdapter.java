/*
 * Shows a list of EffectPreset entries, each row a name and a white-tinted icon, with an optional
 * header row in front. The icon comes from the icons array, picked either by the preset's own
 * one-based icon index or by row position. defaultIcon covers any index out of range. Clicks and
 * long clicks report the adapter position to an ItemClickListener.
 */
package app.ui.adapter;

import androidx.core.content.ContextCompat;
import model.EffectPreset;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class IconListAdapter extends RecyclerView.Adapter {

    /**
     * Elements are cast to EffectPreset when bound. The constructor keeps the caller's list
     * reference, so edits to that list show after the next notify call.
     */
    private List items;
    private int[] icons;
    private int defaultIcon;
    /**
     * When true, each preset's getIconIndex picks its icon; when false, the row position does.
     */
    private boolean oneBasedIds;
    /**
     * When true, position 0 is a header, each later row reads items at position minus one, and
     * getItemCount adds one.
     */
    private boolean hasHeader = false;
    private ItemClickListener listener;

    // == Constructor ==========================================================

    public IconListAdapter(List objs, int[] icons, int defaultIcon, boolean oneBasedIds) {
        this.items = objs;
        this.icons = icons;
        this.defaultIcon = defaultIcon;
        this.oneBasedIds = oneBasedIds;
    }

    // == Adapter ==============================================================

    @Override
    public IconViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        // One layout for every row; viewType is ignored.
        View view = layoutInflater.inflate(LayoutIds.item_icon_list, viewGroup, false);
        return new IconViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IconViewHolder iconViewHolder = (IconViewHolder) holder;
        bindItem(iconViewHolder, position);
    }

    public void bindItem(IconViewHolder holder, int position) {
        if (hasHeader) {
            if (position == 0) {
                holder.getTitleView().setText(StringIds.icon_list_header);
                holder.getTitleView().setTextColor(Color.parseColor("#00FF00"));
            } else {
                // Subtracting one skips the header, so row 3 binds items.get(2).
                holder.getTitleView().setText(((EffectPreset) items.get(position - 1)).getName());
                holder.getTitleView().setTextColor(Color.WHITE);
                if (oneBasedIds) {
                    // Icon index i is valid from 1 to icons.length and selects icons[i - 1]. With
                    // five icons, index 3 shows icons[2], while 0 or 6 shows defaultIcon.
                    if (((EffectPreset) items.get(position - 1)).getIconIndex() > 0
                            && ((EffectPreset) items.get(position - 1)).getIconIndex() - 1 < icons.length) {
                        holder.iconView.setImageResource(icons[((EffectPreset) items.get(position - 1)).getIconIndex() - 1]);
                    } else {
                        holder.iconView.setImageResource(defaultIcon);
                    }
                } else {
                    // Position-based icon: rows past the end of icons get defaultIcon. With three
                    // icons, rows 1 to 3 get icons[0] to icons[2], and the fourth preset, at row
                    // 4, gets the default.
                    if (position - 1 < icons.length) {
                        holder.iconView.setImageResource(icons[position - 1]);
                    } else {
                        holder.iconView.setImageResource(defaultIcon);
                    }
                }
            }
        } else {
            holder.getTitleView().setText(((EffectPreset) items.get(position)).getName());
            holder.getTitleView().setTextColor(Color.WHITE);
            if (oneBasedIds) {
                if (((EffectPreset) items.get(position)).getIconIndex() > 0
                        && ((EffectPreset) items.get(position)).getIconIndex() - 1 < icons.length) {
                    holder.iconView.setImageResource(icons[((EffectPreset) items.get(position)).getIconIndex() - 1]);
                } else {
                    holder.iconView.setImageResource(defaultIcon);
                }
            } else {
                if (position < icons.length) {
                    holder.iconView.setImageResource(icons[position]);
                } else {
                    holder.iconView.setImageResource(defaultIcon);
                }
            }
        }

        // tint the icon white
        int color = ContextCompat.getColor(holder.iconView.getContext(), android.R.color.white);
        // SRC_IN keeps each icon's shape from its alpha and replaces its colours, so every icon,
        // the header row's included, ends up white.
        holder.iconView.setColorFilter(color, PorterDuff.Mode.SRC_IN); // 设置过滤器

    }

    @Override
    public int getItemCount() {
        if (hasHeader) {
            return (items.size() + 1);
        } else {
            return items.size();
        }
    }

    // == ViewHolder ===========================================================

    class IconViewHolder extends RecyclerView.ViewHolder {

        /* --- Views --- */
        private final TextView titleView;
        private ImageView iconView;

        // == Constructor ==========================================================

        public IconViewHolder(View itemView) {
            super(itemView);

            // initialize views
            titleView = itemView.findViewById(ViewIds.tv_icon_title);
            iconView = itemView.findViewById(ViewIds.iv_icon);

            itemView.findViewById(ViewIds.layout_icon_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getAdapterPosition counts the header row too, so with a header the
                        // listener receives the item index plus one. It is -1 (NO_POSITION) if the
                        // row is no longer in the adapter.
                        listener.onItemClick(getAdapterPosition());
                    }
                }
            });

            itemView.findViewById(ViewIds.layout_icon_item).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onItemLongClick(getAdapterPosition());
                    }
                    // Returning true consumes the long press, so a normal click is not also sent
                    // after it.
                    return true;
                }
            });

        }

        // == Layout ===========================================================

        public TextView getTitleView() {
            return titleView;
        }
    }

    // == Click handling =======================================================

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks are empty by default, so a subclass overrides only the ones it needs.
     */
    public static abstract class ItemClickListener {

        public void onItemClick(int position) {

        }

        public void onItemLongClick(int position) {

        }
    }
}
