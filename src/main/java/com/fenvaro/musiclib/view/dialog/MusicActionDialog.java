/*
 * The dialog builds its view in onCreate from a layout holding a radio option and OK and cancel
 * buttons. On OK, onClick reads that option, applies the song through SystemActions by its music
 * id, and then tells the listener. A listener set any time before OK is pressed is the one that
 * gets called.
 */
package com.fenvaro.musiclib.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import app.model.Music;
import audioplayer.musicplayer.bassboost.R;
import util.SystemActions;

/**
 * Sets a song as the phone's ringtone or alarm sound (the player "more" sheet's ringtone row):
 * the user picks which one, the choice is applied on OK and the confirm listener hears it.
 */
public class MusicActionDialog extends BaseDialog implements View.OnClickListener {

    public interface OnConfirmListener {
        void onConfirm();
    }

    private final Context context;
    private final Music music;
    private OnConfirmListener onConfirmListener;
    /**
     * Bound in onCreate and read only in onClick, so it is set by the time any click arrives.
     */
    private RadioButton ringtoneOption;

    public MusicActionDialog(Context context, Music music) {
        super(context);
        this.context = context;
        this.music = music;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.c1_music_action_dialog, null);
        setContentView(root);
        ringtoneOption = root.findViewById(R.id.c1_action_ringtone);
        root.findViewById(R.id.c1_action_ok).setOnClickListener(this);
        root.findViewById(R.id.c1_action_cancel).setOnClickListener(this);
        initRootView(root);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.c1_action_ok) {
            // An unchecked ringtone option always means alarm, whatever else the layout shows.
            if (ringtoneOption.isChecked()) {
                SystemActions.setRingtone(context, music.getMusicId());
            } else {
                SystemActions.setAlarm(context, music.getMusicId());
            }
            // The listener is optional and hears only OK, after the system setting has been
            // applied.
            if (onConfirmListener != null) onConfirmListener.onConfirm();
        }
        // Reached for both OK and cancel, so any click closes the dialog.
        dismiss();
    }
}
