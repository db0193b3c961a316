package app.theme2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import app.skin2.SkinTextView;
import app.skinning.SkinManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app starts (AppSettings.onCreate -> ThemeManager.init) on a phone in night mode: the night
 * skin is chosen before the first views inflate, so a skinnable view shows the night colour.
 */
@RunWith(RobolectricTestRunner.class)
public class NightModeStartTest {

    @After
    public void tearDown() {
        SkinManager.INSTANCE.setDefaultSkin();
    }

    @Test
    @Config(qualifiers = "night")
    public void systemNightModeStartsTheAppInTheNightSkin() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.textColor, "@audioplayer.musicplayer.bassboost:color/accent")
                .build();
        SkinTextView text = (SkinTextView) SkinManager.INSTANCE.forActivity(activity)
                .onCreateView(null, "androidx.appcompat.widget.AppCompatTextView", activity, attrs);

        int night = ContextCompat.getColor(activity, audioplayer.musicplayer.bassboost.R.color.accent_night);
        assertEquals(night, text.getCurrentTextColor());
        assertEquals(-1, ThemeManager.instance.getNightMode());
    }
}
