package app.skinning;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.prefs.SkinPrefs;
import app.skin2.SkinTextView;
import app.skin4.SkinLayoutInflater;
import app.ui.inflate.AppCompatViewFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Switching to the night skin recolours a skinnable view created through the skin's factories.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinSwitchTest {

    @After
    public void tearDown() {
        SkinManager.INSTANCE.setDefaultSkin();
    }

    @Test
    public void nightSkinRecoloursSkinnableTextView() {
        Application app = RuntimeEnvironment.getApplication();
        MusicFragmentBase.INSTANCE.init(app, new AppCompatViewFactory());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.textColor, "@audioplayer.musicplayer.bassboost:color/accent")
                .build();
        SkinLayoutInflater inflater = SkinManager.INSTANCE.forActivity(activity);
        View view = inflater.onCreateView(null, "androidx.appcompat.widget.AppCompatTextView", activity, attrs);
        SkinTextView text = (SkinTextView) view;
        int day = ContextCompat.getColor(activity, audioplayer.musicplayer.bassboost.R.color.accent);
        assertEquals(day, text.getCurrentTextColor());

        SkinManager.INSTANCE.setSkin(activity, new SkinPrefs.SkinPrefsReader("night", null), null);

        int night = ContextCompat.getColor(activity, audioplayer.musicplayer.bassboost.R.color.accent_night);
        assertEquals(night, text.getCurrentTextColor());

        SkinManager.INSTANCE.setDefaultSkin();
        assertEquals(day, text.getCurrentTextColor());
    }
}
