/*
 * Lets the user pick a duration in hours and minutes on two wheels and reports it through the
 * listener. A preset duration is stored by setDuration before the dialog is shown. When BaseDialog
 * calls bindViews, the views are looked up and themed, the wheels are filled with 0–23 and 0–59,
 * and each wheel is set to the part of that duration it shows. Wheel changes toggle the confirm
 * button. Confirm turns the selected indexes back into milliseconds, notifies the listener and
 * closes; cancel notifies the listener and closes.
 */
package sleeptimer.ui;

import android.content.Context;
import android.view.View;

import androidx.cardview.widget.CardView;

import app.res4.LayoutIds;
import app.res4.ViewIds;

import com.fenvaro.sleeptimer.view.WheelView;

import java.util.List;

import sleeptimer.SleepTimerPrefs;

public class CountdownPickerDialog extends BaseDialog {

    /**
     * Read only in applyTheme, so it has to be set before the dialog is first shown.
     */
    private long durationMillis = 0L;

    // --- 控件 ---
    private android.widget.TextView titleView;
    private android.widget.TextView hoursLabel;
    private android.widget.TextView minutesLabel;
    private android.widget.TextView unitLabel;
    private android.widget.TextView cancelButton;
    private android.widget.TextView confirmButton;
    private View firstDivider;
    private View secondDivider;
    private View thirdDivider;
    private View fourthDivider;

    private WheelView hoursWheel;
    private WheelView minutesWheel;

    private CardView cardView;


    public CountdownPickerDialog(Context context, DialogParams params) {
        super(context, params);
    }

    public CountdownPickerDialog setDuration(long durationMillis) {
        this.durationMillis = durationMillis;
        return this;
    }

    /**
     * Items run from 0 upward, so a wheel's selected index equals its hour value. The confirm
     * handler relies on this.
     */
    private List<String> createHourItems() {
        List<String> list = new java.util.ArrayList<>();
        for (int i = 0; i <=23; i++) list.add(String.valueOf(i));

        return list;
    }

    /**
     * Index and minute value coincide here too.
     */
    private List<String> createMinuteItems() {
        List<String> list = new java.util.ArrayList<>();
        for (int i = 0; i <=59; i++) list.add(String.valueOf(i));
        return list;
    }
    @Override
    protected int getLayoutId()  {
        return LayoutIds.countdownPicker;
    }

    @Override
    protected void bindViews(View view) {
        // 绑定控件
        cardView = view.findViewById(ViewIds.card);
        titleView = view.findViewById(ViewIds.title);
        hoursLabel = view.findViewById(ViewIds.hoursLabel);
        minutesLabel = view.findViewById(ViewIds.minutesLabel);
        unitLabel = view.findViewById(ViewIds.unitLabel);
        cancelButton = view.findViewById(ViewIds.cancelButton);
        confirmButton = view.findViewById(ViewIds.confirmButton);

        firstDivider = view.findViewById(ViewIds.firstDivider);
        secondDivider = view.findViewById(ViewIds.secondDivider);
        thirdDivider = view.findViewById(ViewIds.thirdDivider);
        fourthDivider = view.findViewById(ViewIds.fourthDivider);
        hoursWheel = view.findViewById(ViewIds.hoursWheel);
        minutesWheel = view.findViewById(ViewIds.minutesWheel);

        applyTheme();
        bindListeners();
    }

    private void applyTheme()  {
        cardView.setCardBackgroundColor(backgroundColor);
        titleView.setTextColor(titleColor);
        hoursLabel.setTextColor(textColor);
        minutesLabel.setTextColor(textColor);
        unitLabel.setTextColor(textColor);

        firstDivider.setBackgroundColor(textColor);
        secondDivider.setBackgroundColor(textColor);
        thirdDivider.setBackgroundColor(textColor);
        fourthDivider.setBackgroundColor(textColor);
        // In compact mode the buttons keep the colors from their layout.
        if(!compact)
        {
            cancelButton.setTextColor(accentColor);
            SleepTimerPrefs.styleButton(confirmButton, textColor, accentColor);
        }

        // 设置滚轮
        long totalSeconds = durationMillis / 1000;
        int hours = (int) (totalSeconds / 3600);
        int minutes = (int) (totalSeconds % 3600 / 60);

        // 加载滚轮数据
        hoursWheel.setOffset(1);
        hoursWheel.setItemColors(accentColor, textColor);

        hoursWheel.setItems(createHourItems());
        hoursWheel.setSelection(hours, false);

        minutesWheel.setOffset(1);
        minutesWheel.setItemColors(accentColor, textColor);

        minutesWheel.setItems(createMinuteItems());
        minutesWheel.setSelection(minutes, false);
    }

    private void bindListeners() {

        // 监听滚轮选择变化，更新确定按钮状态
        hoursWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onItemSelected(int position, String item) {
               // Listeners are attached after applyTheme, so the initial setSelection calls never
               // reach here. The button starts in whatever enabled state the layout gives it.
               updateConfirmEnabled();
            }
        });

        minutesWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onItemSelected(int position, String item) {

                updateConfirmEnabled();

            }
        });

        // 取消按钮
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; without one the dialog just closes.
                if (listener != null) listener.onCancel();
                dismiss();
            }
        });

        // 确定按钮
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectedHours = hoursWheel.getSelectedIndex();
                int selectedMinutes = minutesWheel.getSelectedIndex();

                // Because index equals value, 1 hour 30 minutes gives (60 + 30) × 60 × 1000 =
                // 5,400,000 ms. The product is computed as an int, and even the largest pick,
                // 23:59, gives 86,340,000, well within int range before it widens to long.
                long millis = (selectedHours * 60 + selectedMinutes) * 60 * 1000;
                if (listener != null) listener.onDurationSelected(millis);
                dismiss();
            }
        });
    }

    private void updateConfirmEnabled() {
        // Confirm is disabled only when both wheels sit at zero, so an enabled button never yields
        // a zero duration.
        boolean hasSelection = hoursWheel.getSelectedIndex() != 0 ||  minutesWheel.getSelectedIndex() != 0;
        confirmButton.setEnabled(hasSelection);
    }
}
