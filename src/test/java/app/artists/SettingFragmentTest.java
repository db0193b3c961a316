package app.artists;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.CheckBoxPreference;

import app.music.DisplayUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    /** The settings screen lists its switches; turning the lock-screen player on stores it where the service reads it. */
    @Test
    public void lockScreenSwitchIsStoredForTheService() {
        ShadowSettings.setCanDrawOverlays(true);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SettingFragment settings = new SettingFragment();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        CheckBoxPreference lockScreen = (CheckBoxPreference) settings.findPreference("key_lock_screen");
        assertNotNull(settings.findPreference("key_desktop_lyrics"));
        assertFalse(DisplayUtils.isLockScreenLyricsEnabled(RuntimeEnvironment.getApplication()));

        lockScreen.getOnPreferenceChangeListener().onPreferenceChange(lockScreen, true);

        assertTrue(lockScreen.isChecked());
        assertTrue(DisplayUtils.isLockScreenLyricsEnabled(RuntimeEnvironment.getApplication()));
    }
}
