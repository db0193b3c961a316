/*
 * Shows effect presets in a focusable PopupWindow, optionally topped by a header row for creating
 * a new one. Adapter row positions are turned into indexes of the supplied list before
 * PlaylistPopupCallback is called. A tap on the header calls onNewClicked, and a tap on any other
 * row passes its preset to onItemClicked. A long press passes the preset to onItemLongClicked
 * after an optional duplicate check. The popup closes after every tap, and after a long press
 * unless it was on the header or the duplicate check blocked it.
 */
package dialogs;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.resources3.EffectConstants;
import app.resources3.Ids;
import app.resources3.Layouts;
import app.resources3.Strings;
import ui.equalizer.EffectListAdapter;
import model.EffectPreset;

public class PlaylistPopup extends PopupWindow {
    private PlaylistPopupCallback listener;
    private RecyclerView recyclerView;
    private Context context;
    private EffectListAdapter adapter;
    private boolean checkDuplicates;

    public interface PlaylistPopupCallback {
        void onItemClicked(int position, EffectPreset item);
        void onItemLongClicked(int position, EffectPreset item);
        void onNewClicked();
    }

    /**
     * items must hold EffectPreset objects, because rows are cast to that type. With showHeader
     * true, position 0 is treated as one extra row ahead of the list.
     */
    public PlaylistPopup(Context context, List items, boolean showHeader, int width, int height) {
        this.context = context;
        View content = LayoutInflater.from(context).inflate(Layouts.popupList, null);
        setContentView(content);
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());

        recyclerView = content.findViewById(Ids.recyclerView);
        adapter = new EffectListAdapter(context, items, showHeader);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new EffectListAdapter.EffectItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // With the header, adapter positions run one ahead of list indexes: row 0 is the
                // new entry, and row 3 maps to items.get(2).
                if (showHeader) {
                    if (position == 0) {
                        if (listener != null) {
                            listener.onNewClicked();
                        }
                        dismiss();
                        return;
                    } else {
                        position--;
                    }
                }
                if (listener != null) {
                    listener.onItemClicked(position, (EffectPreset) items.get(position));
                }
                dismiss();
            }

            @Override
            public void onItemLongClick(int position) {
                // A long press on the header is ignored and leaves the popup open.
                if (showHeader) {
                    if (position == 0) {
                        return;
                    } else {
                        position--;
                    }
                }
                // When checkDuplicates is true and EffectConstants.isDuplicate reports the
                // preset's id, a toast is shown instead, the callback is skipped and the popup
                // stays open.
                if (checkDuplicates) {
                    if (EffectConstants.isDuplicate(context, ((EffectPreset)items.get(position)).getId())) {
                        Toast.makeText(context, Strings.duplicateItem,Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (listener != null) {
                    listener.onItemLongClicked(position, (EffectPreset) items.get(position));
                }
                dismiss();
            }
        });
    }

    public void setListener(PlaylistPopupCallback listener) {
        this.listener = listener;
    }
}
