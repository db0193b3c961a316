/*
 * Shows a confirm-or-cancel dialog; confirm calls the listener's onExit, and either button then
 * closes the dialog.
 */
package com.fenvaro.musiclib.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import audioplayer.musicplayer.bassboost.R;

/**
 * Asks whether to leave the app; confirming calls the exit listener, either button closes it.
 */
public class ExitDialog extends BaseDialog implements View.OnClickListener {

    public interface ExitListener {
        void onExit();
    }

    private ExitListener exitListener;

    public ExitDialog(Context context) {
        super(context);
    }

    public void setExitListener(ExitListener listener) {
        this.exitListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b5_dialog_exit);
        View root = findViewById(R.id.b5_exit_root);
        // initRootView comes from BaseDialog and runs on the layout's root before the buttons are
        // wired.
        initRootView(root);
        findViewById(R.id.b5_exit_cancel).setOnClickListener(this);
        findViewById(R.id.b5_exit_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without a listener, confirm only closes the dialog, just like cancel.
        if (v.getId() == R.id.b5_exit_confirm && exitListener != null) {
            exitListener.onExit();
        }
        // Closes after onExit returns, so the listener runs while the dialog is still showing.
        dismiss();
    }
}
