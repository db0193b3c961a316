/*
 * Drives the real lock screen's PIN keypad under Robolectric. Before each test, setPin stores a
 * PIN and turns on both PIN unlock and the app lock. openLockScreen starts the activity, and type
 * clicks one key per digit and then lets posted work run. The outcome is read from whether the
 * activity is finishing and from the tip's visibility and text.
 */
package app.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.fenvaro.notes.encryption.ui.activity.AppLockActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import androidx.startup.InitializationProvider;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import resources.ViewIds;

/**
 * The PIN lock: a PIN is set, the lock screen opened as the app does on its return to the
 * foreground; the right PIN lets the user in, a wrong one is refused with the wrong-PIN tip.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLockPinTest {

    /**
     * The array is indexed by digit, so DIGIT_KEYS[2] is the key for 2.
     */
    private static final int[] DIGIT_KEYS = {
            ViewIds.number0Layout, ViewIds.number1Layout, ViewIds.number2Layout, ViewIds.number3Layout,
            ViewIds.number4Layout, ViewIds.number5Layout, ViewIds.number6Layout, ViewIds.number7Layout,
            ViewIds.number8Layout, ViewIds.number9Layout
    };

    @Before
    public void setPin() {
        // As at process start: the system creates the app's androidx.startup provider, which runs
        // NotesEncryptionInitializer (EncryptionSettings.init).
        Robolectric.setupContentProvider(InitializationProvider.class, "audioplayer.musicplayer.bassboost.androidx-startup");
        // The lock pages show the app's icon, looked up by package name.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setApplicationIcon(
                RuntimeEnvironment.getApplication().getPackageName(), new ColorDrawable(Color.BLUE));
        // Both tests type against this PIN; only the first one matches it.
        EncryptionSettings.INSTANCE.savePin("2580");
        EncryptionSettings.INSTANCE.setPinUnlockEnabled(true);
        EncryptionSettings.INSTANCE.setAppLockEnabled(true);
    }

    private AppLockActivity openLockScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppLockActivity.class)
                .putExtra("open_source", "open_source_other");
        AppLockActivity activity = Robolectric.buildActivity(AppLockActivity.class, intent).setup().get();
        // The activity is told it holds window focus, then the main looper runs 300 ms ahead so
        // the page has settled before any key is pressed.
        activity.onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return activity;
    }

    private void type(AppLockActivity activity, String pin) {
        for (char c : pin.toCharArray()) {
            // c - '0' turns the character into its digit, so '5' picks index 5. A character that
            // is not a digit would index outside the array.
            activity.findViewById(DIGIT_KEYS[c - '0']).performClick();
        }
        // Once all the digits are in, 250 ms of clock lets any delayed check or finish run before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }

    @Test
    public void rightPinUnlocks() {
        // Confirms that setPin left the settings in a state that calls for the lock, before the
        // lock screen is opened.
        assertTrue(EncryptionSettings.INSTANCE.isLockRequired());
        AppLockActivity activity = openLockScreen();

        type(activity, "2580");

        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPinIsRefused() {
        AppLockActivity activity = openLockScreen();

        type(activity, "1111");

        // A wrong PIN keeps the lock screen open and shows the tip with the wrong-password text.
        assertFalse(activity.isFinishing());
        TextView tip = activity.findViewById(app.R.id.numberTipTitleTv);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(activity.getString(resources.ResourceStrings.wrongPasswordTip), tip.getText().toString());
    }
}
