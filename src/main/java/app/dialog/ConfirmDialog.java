/*
 * The title is fixed at construction and put on screen in onCreate; clicks on either button go to
 * one onClick, which routes them to the listener.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import audioplayer.musicplayer.bassboost.R;

/**
 * Asks the user to confirm: shows a title with cancel and confirm buttons and tells the listener
 * which was pressed; the listener closes the dialog.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    private final String title;
    private Listener listener;

    public ConfirmDialog(Activity activity, int themeResId, String title) {
        super(activity, themeResId);
        this.title = title;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which would otherwise find
        // nothing.
        setContentView(R.layout.area6_confirm_dialog);
        ((TextView) findViewById(R.id.area6_confirm_title)).setText(title);
        findViewById(R.id.area6_confirm_cancel).setOnClickListener(this);
        findViewById(R.id.area6_confirm_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without a listener a click does nothing and the dialog stays open.
        if (listener == null) {
            return;
        }
        // Any view other than the ok button, here the cancel button, counts as cancel.
        if (v.getId() == R.id.area6_confirm_ok) {
            listener.onConfirm();
        } else {
            listener.onCancel();
        }
    }
}
