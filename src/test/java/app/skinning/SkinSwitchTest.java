/*
 * Checks that the skin tracks the system's night qualifier across a live configuration change of
 * the main screen. A created MusicService is bound for the main screen's media connection, the
 * guide is marked done and the app lock is initialised, so MainActivity opens straight on its main
 * screen. The skin is read both by name from the SkinManager singleton and by the colour that a
 * text view made through the screen's skin inflater receives. tearDown restores the default skin
 * because the singleton outlives the test.
 */
package app.skinning;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;
import androidx.media.MediaBrowserServiceCompat;

import app.lock.EncryptionSettings;
import app.prefs.PrefsUtil;
import app.skin2.SkinTextView;
import app.theme2.ThemeManager;
import audioplayer.musicplayer.bassboost.R;
import audioplayer.musicplayer.bassboost.activity.MainActivity;

import com.fenvaro.musiclib.service.MusicService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The skin follows the system's night mode: the app started on a phone in night mode shows the
 * main screen in the night skin (a skinnable view takes the "_night" colour), and when the system
 * leaves night mode while the main screen is open, the screen comes back in the default skin.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinSwitchTest {

    @After
    public void tearDown() {
        SkinManager.INSTANCE.setDefaultSkin();
    }

    @Test
    @Config(qualifiers = "night")
    public void theSkinFollowsTheSystemsNightMode() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        // Maps the service's component to the binder it returns for a media browser, so
        // bindService calls from the screen reach this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        // With is_guide false the main screen stays open instead of handing over to the guide.
        PrefsUtil.put(app, "is_guide", false);
        EncryptionSettings.INSTANCE.init(app);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().visible();
        assertEquals(-1, ThemeManager.instance.getNightMode());
        assertEquals("night", SkinManager.INSTANCE.getSkinName());
        assertEquals(ContextCompat.getColor(app, R.color.accent_night), accentText(main.get()).getCurrentTextColor());

        // Changing the qualifiers alone does not reach the open activity; the configuration built
        // from the new resources is pushed through configurationChange, and idling runs the work
        // the change posts.
        RuntimeEnvironment.setQualifiers("notnight");
        main.configurationChange(new Configuration(app.getResources().getConfiguration()));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("", SkinManager.INSTANCE.getSkinName());
        // accentText is called again after the change, so the colour reflects the skin current now
        // rather than the one the first view received.
        assertEquals(ContextCompat.getColor(app, R.color.accent), accentText(main.get()).getCurrentTextColor());
    }

    /** A text view in the accent colour, made by the screen's skin inflater as its layouts' views are. */
    private static SkinTextView accentText(Activity activity) {
        // The attribute names the plain accent colour, so a view showing accent_night in night
        // mode proves the skin inflater replaced it.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.textColor, "@audioplayer.musicplayer.bassboost:color/accent")
                .build();
        // Called with a null parent and the AppCompatTextView class name, as the layout inflater
        // would pass; the cast fails if the skin inflater returns any other view type.
        return (SkinTextView) SkinManager.INSTANCE.forActivity(activity)
                .onCreateView(null, "androidx.appcompat.widget.AppCompatTextView", activity, attrs);
    }
}
