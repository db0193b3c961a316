/*
 * Checks that switching off the only unlock method on the encryption settings screen, then
 * confirming, leaves no lock required and finishes the activity. The @Before step stores a pattern
 * in the EncryptionSettings singleton and enables both pattern unlock and the app lock, so every
 * test starts with a lock in force. The test finds the settings page through the nav host, clicks
 * the pattern row, checks the dialog's title, presses its primary button and reads the singleton
 * again. Idling the main looper after each step lets fragment transactions and click handlers run
 * before the next lookup.
 */
package app.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.startup.InitializationProvider;

import app.dialog.MessageDialogFragment;
import app.dialog.ProgressListener;
import com.fenvaro.notes.encryption.ui.activity.EncryptionSettingsActivity;
import com.fenvaro.notes.encryption.ui.fragment.settings.SettingsEncryptionFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import encoder.PatternEncoder;

import java.util.Arrays;

/**
 * Removing the lock on the lock settings page: with only a pattern set, turning the pattern off
 * asks (the message dialog) whether to turn the whole lock off; confirming clears the lock and
 * closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class LockSettingsTest {

    @Before
    public void setPattern() {
        // The startup provider is set up first so its initializers have run before
        // EncryptionSettings.init reads the application.
        Robolectric.setupContentProvider(InitializationProvider.class, "audioplayer.musicplayer.bassboost.androidx-startup");
        EncryptionSettings.INSTANCE.init(RuntimeEnvironment.getApplication());
        // PatternEncoder turns the cell list 0, 3, 6, 7 into the stored string, with null passed
        // as its first argument. The test only needs some pattern saved, not these particular
        // cells.
        EncryptionSettings.INSTANCE.savePattern(
                PatternEncoder.INSTANCE.patternToString(null, Arrays.asList(0, 3, 6, 7)));
        EncryptionSettings.INSTANCE.setPatternUnlockEnabled(true);
        EncryptionSettings.INSTANCE.setAppLockEnabled(true);
    }

    @Test
    public void turningThePatternOffAfterConfirmingRemovesTheLock() {
        // This is a precondition: with a pattern saved and both flags on, a lock is required.
        // Without it, the assertFalse at the end would prove nothing.
        assertTrue(EncryptionSettings.INSTANCE.isLockRequired());
        EncryptionSettingsActivity activity = Robolectric.buildActivity(EncryptionSettingsActivity.class).setup().get();
        // Creating the activity posts its fragment work to the main looper, so the nav host's page
        // exists only after this idle.
        shadowOf(Looper.getMainLooper()).idle();

        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(res.ViewIds.settingsNavHost);
        // The primary navigation fragment is the page the nav graph shows first. The cast and the
        // instanceof check depend on that page being SettingsEncryptionFragment.
        Fragment page = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(page instanceof SettingsEncryptionFragment);

        page.requireView().findViewById(resources.ViewIds.patternRow).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The dialog is looked up in the page's child fragment manager, under its class name as
        // the tag.
        MessageDialogFragment dialog = (MessageDialogFragment) page.getChildFragmentManager()
                .findFragmentByTag(MessageDialogFragment.class.getName());
        assertNotNull(dialog);
        View content = dialog.requireView();
        // Matching the title confirms this is the "disable all" question rather than some other
        // message dialog.
        assertEquals(activity.getString(resources.ResourceStrings.disableAllTitle),
                ((TextView) content.findViewById(ProgressListener.title)).getText().toString());

        content.findViewById(ProgressListener.primaryButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // All three effects of the confirmation are checked: no lock is required, pattern unlock
        // is off, and the activity is finishing.
        assertFalse(EncryptionSettings.INSTANCE.isLockRequired());
        assertFalse(EncryptionSettings.INSTANCE.isPatternUnlockEnabled());
        assertTrue(activity.isFinishing());
    }
}
