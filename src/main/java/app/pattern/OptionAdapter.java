/*
 * Lists a fixed set of options, each row with an icon, a label and a highlight image, drawn from
 * either a four-entry set or a two-entry alternate set chosen at construction. The alternate flag
 * picks the matching icon and label arrays for binding and for clicks, and getItemCount takes the
 * length of the chosen icon array. setSelectedPosition marks one row and rebinds all of them. A
 * row tap reports the adapter's groupId, the row position and that row's label resource to the
 * OptionClickListener.
 */
package app.pattern;

import app.theme.IconIds;
import app.theme.LayoutIds;
import app.theme.ResIds;
import app.theme.ThemeConfig;
import app.theme.ViewIds;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public class OptionAdapter extends
    RecyclerView.Adapter {
  /**
   * iconIds and labelIds are parallel by position, as are altIconIds and altLabelIds. The row
   * count comes from the icon array while binding and clicks index the label array too, so each
   * label array must be at least as long as its icon array.
   */
  private static final int[] iconIds;
  private static final int[] labelIds = new int[]{
      IconIds.firstOptionLabel, IconIds.secondOptionLabel,
      IconIds.thirdOptionLabel, IconIds.fourthOptionLabel};
  private static final int[] altIconIds;
  private static final int[] altLabelIds = new int[]{IconIds.firstAltOptionLabel, IconIds.secondAltOptionLabel};

  static {
    iconIds = new int[]{
        ResIds.firstOptionIcon, ResIds.secondOptionIcon, ResIds.thirdOptionIcon, ResIds.fourthOptionIcon
    };
    altIconIds = new int[]{ResIds.thirdOptionIcon, ResIds.secondAltOptionIcon};
  }

  private final Context context;
  /**
   * Starts at -1, so no row is highlighted until setSelectedPosition is called.
   */
  private int selectedPosition = -1;
  private final int groupId;
  private OptionClickListener listener;
  // When set, the shorter alternate icon/label set is shown
  private boolean alternate = false;

  public OptionAdapter(Context context, boolean alternate, int groupId) {
    this.context = context;
    this.alternate = alternate;
    this.groupId = groupId;
  }

  /**
   * Leaves alternate false, so this adapter shows the four-entry set.
   */
  public OptionAdapter(Context context, int groupId) {
    this.context = context;
    this.groupId = groupId;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindOption((OptionViewHolder) holder, position);
  }

  public void bindOption(OptionViewHolder holder, int position) {
    // As in the other adapters, a row counts as selected only while a listener is set.
    boolean isItemSelected = selectedPosition == position && listener != null;
    int iconId = alternate ? altIconIds[position] : iconIds[position];
    holder.checkView.setImageResource(iconId);
    holder.checkView.setColorFilter(ThemeConfig.getShadowColor());
    // With SRC_IN, a tint of 0, which is a fully transparent color, makes the highlight image
    // invisible, so only the selected row shows it, in the theme color.
    int iconTint = isItemSelected ? ThemeConfig.getScrollLimit() : 0;
    holder.iconView.setColorFilter(iconTint, PorterDuff.Mode.SRC_IN);
    int labelColor = ThemeConfig.getShadowColor();
    holder.labelView.setTextColor(labelColor);
    // Unselected labels are dimmed to 40 percent opacity; the selected one is fully opaque.
    holder.labelView.setAlpha(isItemSelected ? 1.0f : 0.4f);
    int labelId = alternate ? altLabelIds[position] : labelIds[position];
    holder.labelView.setText(labelId);
  }

  @Override
  public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    View view = inflater.inflate(LayoutIds.itemOption, parent, false);
    // The holder gets the same alternate flag, so its click handler reads the label array that
    // matches the bound rows.
    return new OptionViewHolder(view, alternate);
  }

  public void setListener(OptionClickListener listener) {
    this.listener = listener;
  }

  /**
   * Rebinds every row so the old highlight clears and the new one appears; -1 or any position past
   * the last row clears all highlights.
   */
  public void setSelectedPosition(int selectedPosition) {
    this.selectedPosition = selectedPosition;
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return (alternate) ? altIconIds.length : iconIds.length;
  }

  public interface OptionClickListener {
    void onOptionClick(int group, int position, int iconId);
  }

  class OptionViewHolder extends RecyclerView.ViewHolder {
    private ImageView iconView;
    private TextView labelView;
    private ConstraintLayout container;
    private ImageView checkView;

    public OptionViewHolder(View itemView, boolean alternate) {
      super(itemView);
      iconView = itemView.findViewById(ViewIds.optionHighlight);
      labelView = itemView.findViewById(ViewIds.optionLabel);
      container = itemView.findViewById(ViewIds.optionContainer);
      checkView = itemView.findViewById(ViewIds.optionIcon);
      container.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Clicks are dropped while getBindingAdapterPosition() is negative, meaning the holder has no valid position.
          // The third argument is the label resource of the clicked row, not an icon id, even
          // though the interface names it iconId.
          if (listener != null && getBindingAdapterPosition() >= 0) {
            int labelId = (alternate) ? altLabelIds[getBindingAdapterPosition()] : labelIds[getBindingAdapterPosition()];
            listener.onOptionClick(groupId, getBindingAdapterPosition(), labelId);
          }
        }
      });
    }
  }
}
