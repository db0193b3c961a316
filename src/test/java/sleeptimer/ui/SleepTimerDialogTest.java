/*
 * Opens the sleep timer dialog through MessageHelper.show with four colours and a listener that
 * records chosen durations. While the dialog shows, writing a remaining time to SleepTimerPrefs
 * must update its countdown text. Clicking the third option, opening and cancelling the custom
 * entry's picker, and confirming must report 30 minutes once, store option 2 and dismiss the
 * dialog.
 */
package sleeptimer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.res4.MessageHelper;
import app.res4.ViewIds;
import sleeptimer.SleepTimerPrefs;
import sleeptimer.listener.SleepTimerListener;

@RunWith(RobolectricTestRunner.class)
public class SleepTimerDialogTest {

    @Test
    public void choosingThirtyMinutesReportsItAndShowsTheServiceCountdown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Long> chosen = new ArrayList<>();
        MessageHelper.show(activity, Color.WHITE, Color.BLACK, Color.DKGRAY, Color.BLUE, new SleepTimerListener() {
            @Override
            public void onDurationSelected(long durationMillis) {
                chosen.add(durationMillis);
            }

            @Override
            public void onCancel() {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // Taken before the picker opens, so this reference stays on the timer dialog even after
        // getLatestDialog starts returning the picker.
        Dialog dialog = ShadowDialog.getLatestDialog();

        // The service publishes the remaining time while the dialog is open.
        SleepTimerPrefs.setRemainingMillis(activity, 90_000L);
        shadowOf(Looper.getMainLooper()).idle();
        TextView remaining = dialog.findViewById(ViewIds.remainingText);
        // 90000 ms is 90 seconds, formatted as minutes and seconds, 01:30.
        assertEquals("01:30 until playback stops", remaining.getText().toString());

        RecyclerView options = dialog.findViewById(ViewIds.optionList);
        // Measuring and laying out creates the view holders; a 2000 px height is enough for
        // position 2, the third row, to get one.
        options.measure(0, 0);
        options.layout(0, 0, 1000, 2000);
        options.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The custom entry's picker, closed without a choice, leaves the 30 minutes chosen.
        options.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        // A taller exact layout, 4000 px, is needed so position 6, the custom entry, gets a view
        // holder.
        options.layout(0, 0, 1000, 4000);
        options.findViewHolderForAdapterPosition(6).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancels the picker rather than the timer dialog, because the picker is now the latest
        // dialog.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(ViewIds.confirmButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // 30 * 60 * 1000 = 1800000 ms; a list of exactly one element shows the listener was called
        // once, on confirm.
        assertEquals(List.of(30 * 60 * 1000L), chosen);
        assertEquals(2, SleepTimerPrefs.getSelectedOption(activity));
        assertFalse(dialog.isShowing());
    }
}
