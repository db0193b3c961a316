/*
 * onCreate reads the stored value, maps it to a seek bar position from 0 to 9 and shows it.
 * Dragging updates the text through toValue, and confirm passes the value at the current position
 * to the listener. Cancel, or confirm with no listener set, only dismisses.
 */
package com.fenvaro.musiclib.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import app.prefs.PrefsUtil;
import audioplayer.musicplayer.bassboost.R;

/**
 * Picks the shake-to-change-song sensitivity, 0.1 to 1.0 in steps of 0.1, starting at the stored
 * "key_sensitivity_adjustment" (0.8 when unset). OK hands the value to the listener, which stores
 * it and closes the dialog.
 */
public class SensitivityDialog extends BaseDialog implements View.OnClickListener {

    public interface SensitivityListener {
        void onSensitivityChanged(float sensitivity);
    }

    /**
     * Set it before confirm is pressed; without it, confirm just closes the dialog.
     */
    private SensitivityListener listener;
    private SeekBar seekBar;
    private TextView valueText;

    public SensitivityDialog(Context context) {
        super(context);
    }

    public void setListener(SensitivityListener listener) {
        this.listener = listener;
    }

    /**
     * Maps a bar position to a value: 0 gives 0.1, 7 gives 0.8 and 9 gives 1.0.
     */
    private static float toValue(int progress) {
        return (progress + 1) / 10f;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b5_dialog_sensitivity);
        initRootView(findViewById(R.id.b5_sensitivity_root));
        seekBar = findViewById(R.id.b5_sensitivity_seek);
        valueText = findViewById(R.id.b5_sensitivity_value);
        float current = (float) PrefsUtil.get(getContext(), "key_sensitivity_adjustment", 0.8f);
        // Inverse of toValue, clamped to the bar's range. 0.8 rounds to 8, and minus 1 gives
        // position 7. A stored 1.5 gives 14 and is clamped to 9, and 0.04 gives -1 and is clamped
        // to 0.
        seekBar.setProgress(Math.max(0, Math.min(9, Math.round(current * 10) - 1)));
        // The change listener is attached only afterwards, so the first text must be set here.
        valueText.setText(String.valueOf(toValue(seekBar.getProgress())));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                valueText.setText(String.valueOf(toValue(progress)));
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        findViewById(R.id.b5_sensitivity_cancel).setOnClickListener(this);
        findViewById(R.id.b5_sensitivity_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // This is the one branch that skips dismiss.
        if (v.getId() == R.id.b5_sensitivity_confirm && listener != null) {
            listener.onSensitivityChanged(toValue(seekBar.getProgress()));
        } else {
            dismiss();
        }
    }
}
