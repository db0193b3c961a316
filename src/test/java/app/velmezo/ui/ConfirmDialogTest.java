/*
 * Shows the confirm dialog over a plain activity with a Kotlin lambda as its close action, clicks
 * btnConfirm and checks that the lambda ran and that the dialog closed.
 */
package app.velmezo.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The cutter's unsaved-changes dialog: its confirm button runs the close action and dismisses it. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {
    @Test
    public void confirmClosesThePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda set a flag the test reads afterwards, since a
        // captured local must be effectively final.
        final boolean[] closed = new boolean[1];
        ConfirmDialog dialog = new ConfirmDialog(activity, () -> {
            closed[0] = true;
            return Unit.INSTANCE;
        });
        dialog.show();
        // Idling runs posted show work, so isShowing reflects the dialog on screen.
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
        dialog.findViewById(audioplayer.musicplayer.bassboost.R.id.btnConfirm).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(closed[0]);
        assertFalse(dialog.isShowing());
    }
}
