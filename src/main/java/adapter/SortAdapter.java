/*
 * Adapter for the sort dialog's list. Rows are plain TextViews built in code, and a tap reports
 * the row's sort order string to the listener. The current order is fixed at construction and
 * compared with equals against each item's order, so a new choice shows only in a new adapter.
 */
package adapter;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.resources.AppSettings;
import model.SortItem;

/** The sort dialog's choices, one row each (icon and label); the current order is shown ticked in the theme colour. */
public class SortAdapter extends RecyclerView.Adapter<SortAdapter.SortHolder> {

    public interface OnSortSelectedListener {
        void onSortSelected(String sortOrder);
    }

    private final List<SortItem> items;
    private final String currentOrder;
    private OnSortSelectedListener listener;

    public SortAdapter(List<SortItem> items, String currentOrder) {
        this.items = items;
        this.currentOrder = currentOrder;
    }

    public void setOnSortSelectedListener(OnSortSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public SortHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp in pixels: at density 2.0 this is 32 px, used as padding on all sides and as the
        // gap beside the icon.
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setCompoundDrawablePadding(padding);
        return new SortHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull SortHolder holder, int position) {
        SortItem item = items.get(position);
        holder.text.setText(item.getTitle());
        // The icon goes on the start side, which is the left in left-to-right layouts and the
        // right in right-to-left ones; 0 means no drawable for the other sides.
        holder.text.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIconRes(), 0, 0, 0);
        // getSortOrder must not be null, since equals is called on it; currentOrder may be null
        // and then matches no row.
        boolean current = item.getSortOrder().equals(currentOrder);
        holder.text.setSelected(current);
        if (current) {
            holder.text.setTextColor(AppSettings.getInstance().getThemeColor());
        }
        // The listener field is read when the tap happens, so a listener set after binding still
        // receives it; with none set, the tap does nothing.
        holder.text.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSortSelected(item.getSortOrder());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class SortHolder extends RecyclerView.ViewHolder {
        final TextView text;

        SortHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
