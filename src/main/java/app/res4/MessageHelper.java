/*
 * Opens a BaseDialog configured with four colors and a SleepTimerListener. show displays the sleep
 * timer, and showDelayed displays the countdown picker.
 */
package app.res4;

import android.content.Context;

import sleeptimer.listener.SleepTimerListener;
import sleeptimer.ui.BaseDialog;

public abstract class MessageHelper {
    public static void show(Context context, int ackColor,int ignColor, int bgColor, int textColor, SleepTimerListener listener) {

        // The colors reach setColors in the order ack, ign, background, text.
        new BaseDialog.Builder(context)
                .setColors(ackColor, ignColor, bgColor,textColor)
                .setListener(listener)
                .showSleepTimer();
    }

    public static void showDelayed(Context context, int ackColor,int ignColor, int bgColor, int textColor, SleepTimerListener listener) {
        new BaseDialog.Builder(context)
                .setColors(ackColor, ignColor, bgColor,textColor)
                .setListener(listener)
                .showCountdownPicker(0L);
    }
}
