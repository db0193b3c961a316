/*
 * Shows one group of icons from IconSets as a RecyclerView grid, with a checked or unchecked mark
 * on each cell. The group picks a row of IconSets.icons, and that row sets both the cell count and
 * each cell's icon. updateSelection switches the group and the checked cell together and rebinds
 * every cell. Taps on a cell's icon go to the registered GridClickListener.
 */
package app.pattern;

import icon.IconSets;
import app.theme.LayoutIds;
import app.theme.ResIds;
import app.theme.ThemeConfig;
import app.theme.ViewIds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class GridAdapter extends
    RecyclerView.Adapter {

  private final Context context;
  private int group;
  /**
   * Position of the checked cell within the current group; any value outside 0 to the group size
   * minus one leaves every cell unchecked.
   */
  private int selectedItem;
  private GridClickListener listener;

  public GridAdapter(Context context, int group, int selectPosition) {
    this.context = context;
    this.group = group;
    this.selectedItem = selectPosition;
  }

  public void updateSelection(int group, int selectPosition) {
    this.selectedItem = selectPosition;
    this.group = group;
    notifyDataSetChanged();
  }

  public int getGroup() {
    return this.group;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindItem((GridViewHolder) holder, position);
  }

  public void bindItem(GridViewHolder holder, int position) {
    // A cell shows as checked only while a listener is set, so with no listener every cell gets
    // the unchecked mark, even the one at selectedItem.
    boolean isItemSelected = selectedItem == position && listener != null;
    // group must be a valid index into IconSets.icons; position stays below getItemCount, which
    // reads the same row.
    int iconId = IconSets.icons[group][position];
    holder.iconView.setImageResource(iconId);
    holder.iconView.setColorFilter(ThemeConfig.getShadowColor());
    if (isItemSelected) {
      holder.checkView.setImageResource(ResIds.checkedIcon);
      holder.checkView.setColorFilter(ThemeConfig.getScrollLimit());
    } else {
      holder.checkView.setImageResource(ResIds.uncheckedIcon);
      holder.checkView.setColorFilter(ThemeConfig.getShadowColor());
    }
  }

  @Override
  public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    View view = inflater.inflate(LayoutIds.itemGrid, parent, false);
    return new GridViewHolder(view);
  }

  public void setListener(GridClickListener listener) {
    this.listener = listener;
  }

  /**
   * Only stores the position, unlike updateSelection; cells already on screen keep their old mark
   * until they are next bound.
   */
  public void setSelectedItem(int selectedItem) {
    this.selectedItem = selectedItem;
  }

  @Override
  public int getItemCount() {
    return IconSets.icons[group].length;
  }

  public interface GridClickListener {
    void onItemClick(int position, View view);
  }

  class GridViewHolder extends RecyclerView.ViewHolder {

    private final ImageView iconView;
    private final ImageView checkView;

    public GridViewHolder(View itemView) {
      super(itemView);
      iconView = itemView.findViewById(ViewIds.gridIcon);
      checkView = itemView.findViewById(ViewIds.gridCheck);
      iconView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Taps are ignored while no listener is set.
          if (listener != null) {
            listener.onItemClick(Math.max(r(), 0), view);
          }
        }
      });
    }
  }
}
