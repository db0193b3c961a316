package audioplayer.musicplayer.bassboost.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.lock.EncryptionSettings;
import app.music.IntentFactory;
import app.prefs.PrefsUtil;

import com.fenvaro.notes.encryption.ui.activity.AppLockActivity;

/**
 * The app's main screen and its launcher. AppSettings.getMainActivityClass() names it for the
 * notification, the floating player and the widgets. While is_guide is unset the start shows the
 * guide, which stores is_guide false and comes back here. With the app lock on, the lock screen
 * opens over it, as the launcher's lock ("open_source_launcher").
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ((Boolean) PrefsUtil.get(this, "is_guide", true)) {
            startActivity(IntentFactory.createIntent(this, GuideActivity.class));
            finish();
            return;
        }
        if (EncryptionSettings.INSTANCE.isLockRequired()) {
            startActivity(new Intent(this, AppLockActivity.class).putExtra("open_source", "open_source_launcher"));
        }
    }
}
