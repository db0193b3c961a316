/*
 * Starts the main screen with a freshly created MusicService, opens settings through the
 * navigation drawer's menu and checks that the settings fragment fills frame_middle. It then
 * drives the lock-screen preference's change listener directly and checks both the checkbox and
 * the flag that DisplayUtils reads.
 */
package app.artists;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.CheckBoxPreference;

import app.music.DisplayUtils;
import audioplayer.musicplayer.bassboost.R;
import audioplayer.musicplayer.bassboost.activity.MainActivity;
import audioplayer.musicplayer.bassboost.activity.StartTest;

import com.fenvaro.musiclib.service.MusicService;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    /**
     * The main screen's drawer opens the settings, which list their switches; turning the
     * lock-screen player on stores it where the service reads it.
     */
    @Test
    public void theDrawerOpensTheSettingsWhoseLockScreenSwitchIsStoredForTheService() {
        // Overlay permission is reported as granted before the main screen starts.
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = StartTest.mainScreen(Robolectric.buildService(MusicService.class).create().get(), null);
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.drawer_settings, 0);
        // The settings live in the platform fragment manager, so its pending transactions are run
        // explicitly before the lookup below.
        main.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(main.findViewById(R.id.frame_middle).isShown());
        SettingFragment settings = (SettingFragment) main.getFragmentManager().findFragmentById(R.id.frame_middle);
        CheckBoxPreference lockScreen = (CheckBoxPreference) settings.findPreference("key_lock_screen");
        assertNotNull(settings.findPreference("key_desktop_lyrics"));
        // The flag starts off, so a true value afterwards can only come from the listener.
        assertFalse(DisplayUtils.isLockScreenLyricsEnabled(RuntimeEnvironment.getApplication()));

        // Only the listener is called, not a click on the preference, yet the next assert expects
        // the box checked, so the listener itself sets the checkbox as well as storing the value.
        lockScreen.getOnPreferenceChangeListener().onPreferenceChange(lockScreen, true);

        assertTrue(lockScreen.isChecked());
        assertTrue(DisplayUtils.isLockScreenLyricsEnabled(RuntimeEnvironment.getApplication()));
    }
}
