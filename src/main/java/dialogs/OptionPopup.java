/*
 * Lists the entries of a caller-supplied list in a focusable PopupWindow and reports the chosen
 * row position through OptionCallback. The constructor does all setup: it inflates the popup
 * layout, sizes the window and attaches a SimpleEffectAdapter. The adapter's click handler
 * forwards the position and then dismisses the popup.
 */
package dialogs;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.resources3.Ids;
import app.resources3.Layouts;
import ui.equalizer.SimpleEffectAdapter;

public class OptionPopup extends PopupWindow {
    private OptionCallback listener;
    private RecyclerView recyclerView;
    private Context context;
    private SimpleEffectAdapter adapter;

    public interface OptionCallback {
        void onOptionSelected(int position);
    }

    /**
     * width and height go straight to the window, so pixel sizes and LayoutParams constants both
     * work; items is handed to the adapter untyped.
     */
    public OptionPopup(Context context, List items, int width, int height) {
        this.context = context;
        View content = LayoutInflater.from(context).inflate(Layouts.popupList, null);
        setContentView(content);
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setOutsideTouchable(true);
        // Without a background drawable, outside touches do not dismiss the popup on older
        // platform versions; an empty ColorDrawable keeps the background transparent.
        setBackgroundDrawable(new ColorDrawable());

        recyclerView = content.findViewById(Ids.recyclerView);
        adapter = new SimpleEffectAdapter(context, items);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SimpleEffectAdapter.SimpleItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The listener is read at click time, so setListener may be called after
                // construction; with no listener set, the popup still closes.
                if (listener != null) {
                    listener.onOptionSelected(position);
                }
                dismiss();
            }
        });
    }

    public void setListener(OptionCallback listener) {
        this.listener = listener;
    }
}
