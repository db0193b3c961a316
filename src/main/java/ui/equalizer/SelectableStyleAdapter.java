/*
 * Lists six fixed styles, each with an icon, a title and an action button whose look marks the
 * selected style. selected holds the chosen position, with -1 meaning none; a button tap only
 * reports its position to the StyleClickListener, and the caller must call setSelected to move the
 * mark. On attach the list gets a vertical layout and a spacing decoration around each row.
 */
package ui.equalizer;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources3.Colors;
import app.resources3.Drawables;
import app.resources3.Ids;
import app.resources3.Layouts;
import app.resources3.Strings;

import com.fenvaro.musiceffect.utils.EffectSettings;
import com.fenvaro.musiceffect.utils.ViewUtils;

public class SelectableStyleAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Parallel to titleIds: getItemCount counts titleIds and bindHolder indexes both arrays by the
     * same position, so the two must keep the same length.
     */
    private int[] iconIds = new int[]{Drawables.firstStyleIcon, Drawables.secondStyleIcon, Drawables.thirdStyleIcon, Drawables.fourthStyleIcon, Drawables.fifthStyleIcon, Drawables.sixthStyleIcon};
    private int[] titleIds = new int[]{Strings.firstStyleTitle, Strings.secondStyleTitle, Strings.thirdStyleTitle, Strings.fourthStyleTitle, Strings.fifthStyleTitle, Strings.sixthStyleTitle,};
    private StyleClickListener listener;
    private int selected = -1;

    public SelectableStyleAdapter(Context context) {
        this.context = context;
    }

    public String getTitle(int position) {
        // Positions outside 0 to 5, including -1 from getSelected when nothing is chosen, return
        // the fallback title.
        if (position >= 0 && position < titleIds.length) {
            return context.getString(titleIds[position]);
        }
        return context.getString(Strings.styleFallbackTitle);
    }

    public int getSelected() {
        return selected;
    }

    public void bindHolder(StyleViewHolder holder, final int position) {
        holder.icon.setImageResource(iconIds[position]);
        holder.title.setText(titleIds[position]);
        // Only the row equal to selected gets the selected text, color and background; every other
        // row is restyled back, which matters because views are recycled.
        if (selected == position) {
            holder.actionButton.setText(Strings.styleSelectedAction);
            holder.actionButton.setTextColor(context.getResources().getColor(Colors.selectedActionText));
            holder.actionButton.setBackgroundResource(Drawables.selectedActionBackground);
        } else {
            holder.actionButton.setText(Strings.styleAction);
            holder.actionButton.setTextColor(EffectSettings.getInstance().themeColor);
            holder.actionButton.setBackgroundResource(Drawables.actionBackground);
            // The cast expects the action background to be a GradientDrawable, on which a 1dp
            // stroke in the theme color is set.
            GradientDrawable gradientDrawable = (GradientDrawable) holder.actionButton.getBackground();
            if (gradientDrawable != null) {
                gradientDrawable.setStroke(ViewUtils.dpToPx(context, 1), EffectSettings.getInstance().themeColor);
            }
        }
        // Only the action button takes clicks here, not the whole row.
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public StyleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(Layouts.itemStyle, parent, false);
        return new StyleViewHolder(view);
    }

    public void setOnItemClickListener(StyleClickListener listener) {
        this.listener = listener;
    }

    public void setSelected(int position) {
        // Rebind only the action buttons of the old and new selection
        notifyItemChanged(selected, Ids.itemAction);
        // The old position is notified before selected is overwritten, so both the previously
        // selected row and the new one are rebound and restyled.
        selected = position;
        notifyItemChanged(position, Ids.itemAction);
    }

    @Override
    public int getItemCount() {
        return titleIds.length;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.addItemDecoration(new SpacingItemDecoration(recyclerView.getContext()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((StyleViewHolder) viewHolder, i);
    }

    public interface StyleClickListener {
        void onItemClick(int position);
    }

    public class StyleViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView title, actionButton;

        public StyleViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(Ids.itemIcon);
            title = itemView.findViewById(Ids.itemTitle);
            actionButton = itemView.findViewById(Ids.itemAction);
        }
    }

    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private Context context;

        public SpacingItemDecoration(Context context) {
            this.context = context;
        }

        private int dpToPx(Context context, float dp) {
            float scale = context.getResources().getDisplayMetrics().density;
            // Rounds to the nearest pixel: at density 1.5, 15dp gives 22.5 + 0.5 = 23px; at
            // density 2, 10dp gives 20px.
            return (int) (dp * scale + 0.5f);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Each row gets 15dp on both sides and 10dp below; the top offset stays 0, so rows are
            // spaced by the bottom gap alone.
            outRect.left = dpToPx(context, 15);
            outRect.right = dpToPx(context, 15);
            outRect.bottom = dpToPx(context, 10);
        }
    }
}
