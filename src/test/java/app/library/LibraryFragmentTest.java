/*
 * Adds LibraryFragment to a plain AppCompatActivity, with storage permission granted and one song
 * in the MediaStore. After letting its loading run, it checks that the tab layout and the pager
 * adapter both hold six entries.
 */
package app.library;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.music.PermissionNames;

/** The library screen shows its six tabs over the pager of the library pages. */
@RunWith(RobolectricTestRunner.class)
public class LibraryFragmentTest {

    @Test
    public void showsTheSixLibraryTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The provider and the permission are in place before the fragment is added, so its first
        // load already sees the song.
        TestMediaStore.install();
        shadowOf(app).grantPermissions(PermissionNames.getStoragePermission());
        TestMediaStore.addSong(app, 1, "Morning", "Alpha", "First", 10, 100);

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The app theme leaves actionMenuTextColor unset; toolbar action items read it.
        activity.getTheme().applyStyle(audioplayer.musicplayer.bassboost.R.style.B2ActionMenuText, true);
        LibraryFragment fragment = new LibraryFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Fifty rounds of idling with 20 ms sleeps, about a second, let work on other threads post
        // its results to the main looper before the counts are read.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        TabLayout tabs = fragment.requireView().findViewById(audioplayer.musicplayer.bassboost.R.id.K0);
        ViewPager2 pager = fragment.requireView().findViewById(audioplayer.musicplayer.bassboost.R.id.h1);
        assertEquals(6, tabs.getTabCount());
        assertEquals(6, pager.getAdapter().getItemCount());
    }
}
