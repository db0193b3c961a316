package audioplayer.musicplayer.bassboost.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.music.IntentFactory;
import app.prefs.PrefsUtil;

/**
 * The app's main screen and its launcher. AppSettings.getMainActivityClass() names it for the
 * notification, the floating player and the widgets. While is_guide is unset the start shows the
 * guide, which stores is_guide false and comes back here.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ((Boolean) PrefsUtil.get(this, "is_guide", true)) {
            startActivity(IntentFactory.createIntent(this, GuideActivity.class));
            finish();
        }
    }
}
