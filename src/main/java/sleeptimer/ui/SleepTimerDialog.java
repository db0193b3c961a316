/*
 * Shows the sleep-timer options and the remaining time, and saves the user's choice. bindViews
 * themes the views, restores the last option and custom duration from SleepTimerPrefs, wires the
 * listeners and registers a receiver that rewrites the remaining-time text; dismiss unregisters
 * it. Any option other than 6 means its index times 15 minutes. Option 6 opens a
 * CountdownPickerDialog whose result becomes the custom duration. Confirm saves the option and the
 * right duration, then passes the chosen milliseconds to the listener.
 */
package sleeptimer.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.res4.LayoutIds;
import app.res4.StringIds;
import app.res4.ViewIds;

import options.OptionAdapter;
import sleeptimer.listener.SleepTimerListener;
import sleeptimer.SleepTimerPrefs;

public class SleepTimerDialog extends BaseDialog {
    private Context context;
    private CardView cardView;
    private TextView titleView;
    private TextView remainingView;
    private TextView cancelButton;
    private TextView confirmButton;
    private RecyclerView optionList;
    private CheckBox checkBox;
    private OptionAdapter adapter;

    /**
     * The duration reported on confirm. It comes from prefs at start and is then replaced by
     * option taps or the custom picker.
     */
    private long selectedMillis;
    /**
     * The last custom duration. It seeds the picker and is what the adapter shows for option 6.
     */
    private long defaultMillis;

    public SleepTimerDialog(Context context, DialogParams params) {
        super(context, params);
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.sleepTimer;
    }

    @Override
    protected void bindViews(View view) {
        cardView = view.findViewById(ViewIds.card);
        titleView = view.findViewById(ViewIds.title);
        remainingView = view.findViewById(ViewIds.remainingText);
        cancelButton = view.findViewById(ViewIds.cancelButton);
        confirmButton = view.findViewById(ViewIds.confirmButton);
        optionList = view.findViewById(ViewIds.optionList);
        checkBox = view.findViewById(ViewIds.checkBox);

        // The adapter must exist before restoreSettings, which pushes the saved option and custom
        // duration into it.
        adapter = new OptionAdapter(context, titleColor, textColor, accentColor);
        optionList.setAdapter(adapter);

        cardView.setCardBackgroundColor(backgroundColor);
        titleView.setTextColor(titleColor);
        remainingView.setTextColor(textColor);
        SleepTimerPrefs.styleCheckBox(checkBox, textColor, accentColor);
        checkBox.setTextColor(textColor);
        if(!compact)
        {
            cancelButton.setTextColor(accentColor);
            confirmButton.setTextColor(accentColor);
        }


        restoreSettings();
        bindListeners();

        // Registered on each onCreate and released in dismiss.
        registerReceiver();
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (SleepTimerPrefs.getActionName(context).equals(action)) {
                // A positive extra shows the formatted time plus a suffix; a missing or zero extra
                // shows the timer-off text.
                long actualSleepTime = intent.getLongExtra("sleep_time", 0);
                if (actualSleepTime>0) {
                    if (remainingView != null)
                        remainingView.setText(SleepTimerPrefs.formatDuration(actualSleepTime) + context.getResources().getString(StringIds.durationSuffix));
                } else {
                    // This setText overload takes a string resource id and resolves it itself.
                    if (remainingView != null) remainingView.setText(StringIds.timerOff);
                }
            }
        }
    };
    private void restoreSettings() {
        int lastSelected = SleepTimerPrefs.getSelectedOption(context);
        defaultMillis = SleepTimerPrefs.getCustomDuration(context);
        adapter.setSelectedOption(lastSelected);
        adapter.setCustomMillis(defaultMillis);

        // Example: option 2 gives 2 × 900,000 = 1,800,000 ms, which is 30 minutes. Option 6 takes
        // the saved custom duration instead.
        if(lastSelected==6)
            selectedMillis = defaultMillis;
        else
            selectedMillis = lastSelected * 900000;

        // Set before bindListeners attaches the change listener, so restoring the box does not
        // write the preference back.
        checkBox.setChecked(SleepTimerPrefs.isAutoStopEnabled(context));
    }

    private void bindListeners() {
        adapter.setOptionSelectListener(new OptionAdapter.OptionSelectListener() {
            @Override
            public void onOptionSelected(int pos) {

                // The custom option is not marked here. The picker's listener marks it only after
                // a duration is confirmed, so cancelling the picker keeps the previous option.
                if(pos == 6)   // 选择自定义
                {
                    showCustomPicker();
                }
                else {
                    selectedMillis = 900000 * pos;
                    adapter.setSelectedOption(pos);
                }
            }
        });

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saved at once, whether the dialog is later confirmed or cancelled.
                SleepTimerPrefs.setAutoStopEnabled(context, isChecked);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel discards option changes, but any checkbox change has already been saved.
                dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the custom option stores its duration; presets store 0 and are recovered
                // from their index on the next restore.
                if(adapter.getSelectedOption() == 6)
                    SleepTimerPrefs.saveSleepTime(context, selectedMillis);
                else
                    SleepTimerPrefs.saveSleepTime(context, 0);

                SleepTimerPrefs.saveSelectedOption(context, adapter.getSelectedOption());
                // The listener gets the duration for every option, including 0 ms when option 0 is
                // chosen.
                notifyListener(selectedMillis);

                // A zero duration shows no toast.
                if(selectedMillis>0)
                    Toast.makeText(context, SleepTimerPrefs.formatDuration(selectedMillis)+ context.getResources().getString(StringIds.durationSuffix), Toast.LENGTH_SHORT).show();

                dismiss();


            }
        });
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(SleepTimerPrefs.getActionName(context));

        // 针对 Android 13 (API 33) 以上的安全限制
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and above the export flag is passed explicitly, and the receiver is
            // registered as exported.
            context.registerReceiver(receiver, filter,Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
    private void showCustomPicker() {
        // The picker reuses this dialog's colors, margin and compact flag, and starts at the last
        // custom duration.
        new BaseDialog.Builder(context)
                .setColors(backgroundColor, titleColor, textColor, accentColor)
                .setVerticalMargin(verticalMargin)
                .setListener(new SleepTimerListener() {
                    @Override
                    public void onDurationSelected(long durationMillis) {
                        // Both fields take the picked value, so confirm reports it and a later
                        // picker opens at it.
                        selectedMillis = durationMillis;
                        defaultMillis = durationMillis;
                        adapter.setSelectedOption(6);
                        adapter.setCustomMillis(selectedMillis);
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .setCompact(compact)
                .showCountdownPicker(defaultMillis);


    }

    private void notifyListener(long millis) {

        if (listener != null)
            listener.onDurationSelected(millis);


    }
    public void dismiss()
    {
        // Unregistering a receiver that is not registered, for example on a second dismiss, throws
        // IllegalArgumentException. It is caught here and only printed.
        super.dismiss();
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
