/*
 * Lists the named patterns, each row showing an entry of patternNames on the background at the
 * same index of backgroundIds, with an indicator beside the selected one. The first entry, None,
 * gets a theme-tinted drawable and theme text color, while the others use their background
 * resource with white text. setSelectedPosition moves the indicator and rebinds every row. A tap
 * on a label reports its position to the PatternClickListener.
 */
package app.pattern;

import icon.ShapeDrawables;
import app.theme.LayoutIds;
import app.theme.ResIds;
import app.theme.ThemeConfig;
import app.theme.ViewIds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class PatternNameAdapter extends RecyclerView.Adapter {
    /**
     * Parallel to patternNames, ten entries each; getItemCount uses patternNames, so both arrays
     * must keep the same length and order.
     */
    private final static int[] backgroundIds = new int[]{
            ResIds.patternNone,
            ResIds.patternRun,
            ResIds.patternRRun,
            ResIds.patternSnake,
            ResIds.patternRSnake,
            ResIds.patternSnakeRun,
            ResIds.patternRSnakeRun,
            ResIds.patternSnake2,
            ResIds.patternChase,
            ResIds.patternSelfRotation};
    private final static String[] patternNames = new String[]{"None", "Run", "R Run", "Snake", "R Snake", "Snake Run", "R Snake Run", "Snake2", "Chase", "Self Rotation"};
    private final Context context;
    /**
     * Index into patternNames of the row whose indicator is shown; the constructor sets the
     * starting value.
     */
    private int selectedPosition;
    private PatternClickListener listener;
    private boolean active = true;

    public PatternNameAdapter(Context context,int position) {
        this.context = context;
        this.selectedPosition = position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindName((NameViewHolder) holder, position);
    }

    public void bindName(NameViewHolder holder, int position) {
        holder.label.setText(patternNames[position]);
        if (position == 0) {
            // The "None" entry gets a drawable tinted with the theme color instead of a plain background
            holder.label.setBackground(ShapeDrawables.tinted(context, backgroundIds[position], ThemeConfig.getShadowColor()));
            holder.label.setTextColor(ThemeConfig.getShadowColor());
        } else {
            holder.label.setBackgroundResource(backgroundIds[position]);
            // -1 as an ARGB int is opaque white, drawn over the pattern's own background.
            holder.label.setTextColor(-1);
        }
        // The indicator appears only while a listener is set; otherwise every row hides it with
        // GONE, which also frees its space in the layout.
        boolean isItemSelected = selectedPosition == position && listener != null;
        int visibility = isItemSelected ? View.VISIBLE : View.GONE;
        holder.indicator.setVisibility(visibility);
    }

    @Override
    public NameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(LayoutIds.itemPattern, parent, false);
        return new NameViewHolder(view);
    }

    public void setListener(PatternClickListener listener) {
        this.listener = listener;
    }
    /**
     * Rebinds every row so the indicator leaves the old row and appears on the new one.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return patternNames.length;
    }

    public interface PatternClickListener {
        void onItemClick(int index, View view);
    }

    class NameViewHolder extends RecyclerView.ViewHolder {
        private final TextView label;
        private final ImageView indicator;

        public NameViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(ViewIds.patternLabel);
            indicator = itemView.findViewById(ViewIds.patternIndicator);
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // When the holder has no adapter position, getBindingAdapterPosition
                        // returns -1 and the tap is reported as position 0, the None entry, rather
                        // than dropped.
                        listener.onItemClick(Math.max(getBindingAdapterPosition(), 0), view);
                    }
                }
            });
        }
    }
}
