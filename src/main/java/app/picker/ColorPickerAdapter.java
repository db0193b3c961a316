/*
 * Shows a fixed palette of twelve color resources as circular swatches, followed by one extra
 * entry for picking a custom color. The selected index is stored by setSelectedColor and read
 * during binding to show the check icon. Clicks do not change that index or refresh the list. Each
 * holder's background click reports either the resolved color or the custom entry to the
 * registered ColorSelectListener.
 */
package app.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.attrs2.CommonIds;
import app.attrs2.StringIds;
import app.attrs2.WidgetIds;

import com.fenvaro.picturedownload.view.CircleColorView;

import androidx.core.content.ContextCompat;
import app.logging.Logger;

public class ColorPickerAdapter extends RecyclerView.Adapter {
    /**
     * Entries are color resource ids, resolved through ContextCompat.getColor at bind and click
     * time. The last palette index is 11, and index 12 (colors.length) is the custom entry.
     */
    public static final int[] colors={
            CommonIds.paletteColor1,
            CommonIds.paletteColor2,
            CommonIds.paletteColor3,
            CommonIds.paletteColor4,
            CommonIds.paletteColor5,
            CommonIds.paletteColor6,
            CommonIds.paletteColor7,
            CommonIds.paletteColor8,
            CommonIds.paletteColor9,
            CommonIds.paletteColor10,
            CommonIds.paletteColor11,
            CommonIds.paletteColor12,
    };
    private final Context context;
    /**
     * Adapter position of the selected entry, not a color value; -1 matches no position, so no
     * check icon shows.
     */
    private int selectedColor=-1;
    private ColorSelectListener callback;

    public ColorPickerAdapter(final Context context) {
        this.context = context;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    /**
     * Position 12 (colors.length) is the custom entry: it shows the pick icon and hides the
     * swatch. Every other position hides the pick icon, shows the swatch again if an earlier bind
     * hid it, and paints it with the resolved palette color. Both steps are needed because holders
     * are recycled between the two kinds of row.
     */
    public void bindItem(ColorViewHolder item,int position) {
        ColorViewHolder.getSelectedIcon(item).setVisibility(selectedColor==position?View.VISIBLE:View.GONE);
        if (colors.length==position) {
            ColorViewHolder.getPickIcon(item).setVisibility(View.VISIBLE);
            if (ColorViewHolder.getColorView(item).getVisibility() == View.VISIBLE) {
                ColorViewHolder.getColorView(item).setVisibility(View.GONE);
            }
        }else {
            ColorViewHolder.getPickIcon(item).setVisibility(View.INVISIBLE);
            if (ColorViewHolder.getColorView(item).getVisibility()!=View.VISIBLE) {
                ColorViewHolder.getColorView(item).setVisibility(View.VISIBLE);
            }
            ColorViewHolder.getColorView(item).setSolidColor(ContextCompat.getColor(ColorViewHolder.getColorView(item).getContext(),colors[position]));
        }
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both row kinds share one layout, so viewType is not consulted.
        int layoutId= StringIds.colorItem;
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        ColorViewHolder item = new ColorViewHolder(view);
        return item;
    }

    public void setCallback(final ColorSelectListener callback) {
        this.callback = callback;
    }

    /**
     * Only stores the index; no rebind happens here, so visible rows keep their old check icon
     * until they are bound again.
     */
    public void setSelectedColor(final int selectedColor) {
        this.selectedColor = selectedColor;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ColorViewHolder) holder,position);
    }
    // The extra last entry opens the custom color picker.
    @Override
    public int getItemCount() {
        return colors.length+1;
    }
    class ColorViewHolder extends RecyclerView.ViewHolder {
        private final CircleColorView colorView;
        private final ImageView selectedIcon;
        private final ImageView pickIcon;
        public ColorViewHolder(View itemView) {
            super(itemView);
            this.pickIcon = (ImageView) itemView.findViewById(WidgetIds.pickIcon);
            this.colorView = (CircleColorView) itemView.findViewById(WidgetIds.colorView);
            View bkgView = itemView.findViewById(WidgetIds.itemBackground);
            bkgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getPosition is negative while the holder has no adapter position, and the
                    // check below drops such clicks.
                    int position = ColorViewHolder.this.getPosition();
                    Logger.log("position="+position);
                    if (callback!=null && position>=0) {
                        // The custom entry passes only its position; palette entries also pass the
                        // color resolved through the item's context.
                        if (colors.length==position){
                            callback.onCustomSelected(position);
                            return;
                        }else {
                            callback.onColorSelected(position, ContextCompat.getColor(itemView.getContext(),colors[position]));
                        }
                    }
                }
            });
            this.selectedIcon =(ImageView) itemView.findViewById(WidgetIds.checkIcon);
        }

        /**
         * Static accessors let the outer adapter reach the holder's private views during binding.
         */
        static CircleColorView getColorView(ColorViewHolder item) {
            return item.colorView;
        }

        static ImageView getPickIcon(ColorViewHolder item) {
            return item.pickIcon;
        }

        static ImageView getSelectedIcon(ColorViewHolder item) {
            return item.selectedIcon;
        }
    }
    /**
     * onColorSelected receives a palette index from 0 to 11 and its resolved color int;
     * onCustomSelected receives position 12.
     */
    public interface ColorSelectListener{
        void onColorSelected(int position ,int color);
        void onCustomSelected(int position);
    }
}
