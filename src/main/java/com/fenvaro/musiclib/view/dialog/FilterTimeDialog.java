/*
 * Holds a text field with OK and Cancel buttons. Both buttons go to the listener, which decides
 * when the dialog closes. The dialog closes itself only when no listener is set.
 */
package com.fenvaro.musiclib.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import audioplayer.musicplayer.bassboost.R;

/**
 * Asks for the song filter's minimum length in seconds; OK hands the entered text to the
 * listener, Cancel tells it so. The listener closes the dialog.
 */
public class FilterTimeDialog extends BaseDialog implements View.OnClickListener {

    public interface OnTimeListener {
        void onConfirm(String time);

        void onCancel();
    }

    private OnTimeListener listener;
    /**
     * Set in onCreate, and the buttons only exist from then on, so onClick never sees it null.
     */
    private EditText input;

    public FilterTimeDialog(Context context) {
        super(context);
    }

    public void setOnTimeListener(OnTimeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b5_dialog_filter_time);
        initRootView(findViewById(R.id.b5_filter_time_root));
        input = findViewById(R.id.b5_filter_time_input);
        findViewById(R.id.b5_filter_time_cancel).setOnClickListener(this);
        findViewById(R.id.b5_filter_time_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            // With no listener, either button just closes the dialog.
            dismiss();
        } else if (v.getId() == R.id.b5_filter_time_confirm) {
            // The text goes out raw, whether empty or not a number; the listener must check it.
            listener.onConfirm(input.getText().toString());
        } else {
            listener.onCancel();
        }
    }
}
