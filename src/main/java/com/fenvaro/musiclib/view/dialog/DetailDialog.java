/*
 * Shows a cover menu with a title row and three action rows. It colours the rows from AppSettings
 * and sizes the window to a share of the screen width. Each tap is passed on to whichever of the
 * three listener types are set. Each listener is optional and they are stored separately, so one
 * dialog can notify several at once. Every row tap then closes the dialog.
 */
package com.fenvaro.musiclib.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.resources.AppSettings;
import audioplayer.musicplayer.bassboost.R;
import androidx.core.content.ContextCompat;

/**
 * The cover menu of a song, an artist or an album: choose a cover from the gallery, search one
 * online, remove it. Callers listen under three names (setListener, setMenuListener,
 * setActionListener); each hears the three rows in its own order (the song sheet's listener
 * searches online on onDeleteRequested and picks from the gallery on onRemoveRequested). A row
 * closes the dialog.
 */
public class DetailDialog extends BaseDialog implements View.OnClickListener {

    /** Artist/album options (BaseTrackFragment). */
    public interface DetailListener {
        void onPrimaryAction();

        void onSecondaryAction();

        void onShareAction();
    }

    /** Player "more" sheet (HomeMoreFragmentDialog). */
    public interface MenuListener {
        void onAddToPlaylist();

        void onRename();

        void onClearCover();
    }

    /** Song "more" sheet (MoreDialogFragment). */
    public interface SongActionListener {
        void onDeleteRequested();

        void onRemoveRequested();

        void onSetRingtone();
    }

    /**
     * Kept only to read the display metrics when sizing the window.
     */
    private final Context context;
    private DetailListener listener;
    private MenuListener menuListener;
    private SongActionListener actionListener;

    public DetailDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void setListener(DetailListener listener) {
        this.listener = listener;
    }

    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    public void setActionListener(SongActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b2_dialog_cover_menu);
        View root = findViewById(R.id.cover_menu_layout);
        // initRootView comes from BaseDialog and runs before the background colour is set on the
        // same root.
        initRootView(root);
        root.setBackgroundColor(AppSettings.getInstance().getDialogBackgroundColor(getContext()));
        int textColor = ContextCompat.getColor(getContext(), AppSettings.getInstance().getPrimaryTextColorRes());
        int[] rows = {R.id.cover_menu_title, R.id.cover_menu_gallery, R.id.cover_menu_online, R.id.cover_menu_remove};
        for (int id : rows) {
            TextView row = findViewById(id);
            row.setTextColor(textColor);
            // The title row is coloured like the others but takes no taps.
            if (id != R.id.cover_menu_title) {
                row.setOnClickListener(this);
            }
        }
        setDialogWidth();
    }

    private void setDialogWidth() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width is the screen width times AppSettings.dialogWidthRatio; for example, 1080 pixels
        // at a ratio of 0.8 gives 864. Only the width is set, so the height stays whatever the
        // window already had.
        params.width = (int) (metrics.widthPixels * AppSettings.dialogWidthRatio);
        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Every listener that is set is called, always in the order listener, menuListener,
        // actionListener, and none of them can stop the others.
        if (id == R.id.cover_menu_gallery) {
            if (listener != null) listener.onPrimaryAction();
            if (menuListener != null) menuListener.onAddToPlaylist();
            if (actionListener != null) actionListener.onRemoveRequested();
        } else if (id == R.id.cover_menu_online) {
            if (listener != null) listener.onSecondaryAction();
            if (menuListener != null) menuListener.onRename();
            if (actionListener != null) actionListener.onDeleteRequested();
        } else if (id == R.id.cover_menu_remove) {
            if (listener != null) listener.onShareAction();
            if (menuListener != null) menuListener.onClearCover();
            if (actionListener != null) actionListener.onSetRingtone();
        }
        // Closes after any tap, including on the title row, unless the dialog has already closed.
        if (isShowing()) {
            dismiss();
        }
    }
}
