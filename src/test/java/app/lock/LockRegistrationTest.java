/*
 * Runs the lock registration screen under Robolectric from an unlocked start and checks the
 * settings it leaves behind. click presses a view by id and then lets the main looper run; typePin
 * and typeEmail are built on it, so every step is handled before the next. After registering, the
 * test checks that the settings screen was started. It then sends a second activity to the
 * background and back and expects the lock screen to be launched.
 */
package app.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.fenvaro.notes.encryption.ui.activity.AppLockActivity;
import com.fenvaro.notes.encryption.ui.activity.EncryptionRegisterActivity;
import com.fenvaro.notes.encryption.ui.activity.EncryptionSettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import androidx.startup.InitializationProvider;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Registering a lock: on the registration screen the user picks PIN, types it twice, goes on and
 * gives the recovery e-mail twice. The app lock is then on, and when the app comes back from the
 * background the lock screen is opened.
 */
@RunWith(RobolectricTestRunner.class)
public class LockRegistrationTest {

    @Before
    public void startApp() {
        // As at process start: the androidx.startup provider runs NotesEncryptionInitializer.
        Robolectric.setupContentProvider(InitializationProvider.class, "audioplayer.musicplayer.bassboost.androidx-startup");
        // androidx.startup's AppInitializer is a process singleton that Robolectric keeps from one
        // test to the next, so after an earlier test it finds the initializer done with that test's
        // application: the settings are pointed at this test's application as the initializer does.
        EncryptionSettings.INSTANCE.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Fails at once if the id is not on screen, rather than failing later on a null view.
     */
    private static void click(EncryptionRegisterActivity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void typePin(EncryptionRegisterActivity activity, String pin) {
        for (char c : pin.toCharArray()) {
            // c - '0' picks the key for the digit: '8' presses number8Layout.
            click(activity, new int[]{
                    resources.ViewIds.number0Layout, resources.ViewIds.number1Layout, resources.ViewIds.number2Layout,
                    resources.ViewIds.number3Layout, resources.ViewIds.number4Layout, resources.ViewIds.number5Layout,
                    resources.ViewIds.number6Layout, resources.ViewIds.number7Layout, resources.ViewIds.number8Layout,
                    resources.ViewIds.number9Layout}[c - '0']);
        }
    }

    /**
     * Sets the address and presses the page's button; it is called twice below, once to enter and
     * once to confirm.
     */
    private static void typeEmail(EncryptionRegisterActivity activity, String email) {
        ((EditText) activity.findViewById(app.R.id.area7_email_et)).setText(email);
        click(activity, res.ViewIds.button2);
    }

    @Test
    public void registeringAPinTurnsTheLockOnAndTheNextStartAsksForIt() {
        // The lock starts off, so the later checks show what registration itself changed.
        assertTrue(!EncryptionSettings.INSTANCE.isLockRequired());

        ActivityController<EncryptionRegisterActivity> controller =
                Robolectric.buildActivity(EncryptionRegisterActivity.class).setup();
        EncryptionRegisterActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        // PIN is chosen as the lock type before any digits are typed.
        click(activity, resources.ViewIds.pinLayoutRes);
        typePin(activity, "2580");
        // The PIN is typed a second time to confirm it.
        typePin(activity, "2580");
        // Next of the PIN page (the hidden pattern page has a button with the same id).
        View page = activity.findViewById(resources.ViewIds.number0Layout);
        // findViewById looks in a view and its descendants, so climbing parents from a PIN key
        // stops at the first ancestor holding Next, which is the PIN page.
        while (page.findViewById(resources.ViewIds.nextBt) == null) {
            page = (View) page.getParent();
        }
        page.findViewById(resources.ViewIds.nextBt).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        typeEmail(activity, "owner@example.org");
        typeEmail(activity, "owner@example.org");

        assertTrue(EncryptionSettings.INSTANCE.isLockRequired());
        assertEquals("2580", EncryptionSettings.INSTANCE.getPin());
        assertTrue(EncryptionSettings.INSTANCE.isPinUnlockEnabled());
        assertTrue(!EncryptionSettings.INSTANCE.isPatternUnlockEnabled());
        assertEquals("owner@example.org", EncryptionSettings.INSTANCE.getBindEmail());
        ShadowActivity shadow = shadowOf(activity);
        boolean settingsOpened = false;
        // Drains every started activity from the shadow's queue, because settings need not be the
        // first one started.
        for (Intent next; (next = shadow.getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null
                    && next.getComponent().getClassName().equals(EncryptionSettingsActivity.class.getName())) {
                settingsOpened = true;
            }
        }
        assertTrue(settingsOpened);
        assertTrue(activity.isFinishing());

        // The next start: an activity of the app is shown, the app goes to the background and
        // comes back; the lock screen is opened over it.
        ActivityController<EncryptionRegisterActivity> next =
                Robolectric.buildActivity(EncryptionRegisterActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The first activity is destroyed, so only the new one is alive when the app goes to the
        // background.
        controller.pause().stop().destroy();
        // Stopping the only live activity puts the app in the background.
        next.pause().stop();
        // Restarting it brings the app back to the foreground, which is when the lock screen is
        // expected to open.
        next.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();

        // The lock intent is read from the activity that came back, as the first activity it
        // started.
        Intent lock = shadowOf(next.get()).getNextStartedActivity();
        assertNotNull(lock);
        assertEquals(AppLockActivity.class.getName(), lock.getComponent().getClassName());
    }
}
