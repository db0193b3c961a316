package audioplayer.musicplayer.bassboost.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.session.MediaControllerCompat;

import androidx.appcompat.app.AppCompatActivity;

import app.lock.EncryptionSettings;
import app.music.IntentFactory;
import app.player2.MediaConnector;
import app.prefs.PrefsUtil;
import app.ui.binding2.MainDrawerBinding;

import com.fenvaro.notes.encryption.ui.activity.AppLockActivity;

/**
 * The app's main screen and its launcher. AppSettings.getMainActivityClass() names it for the
 * notification, the floating player and the widgets. While is_guide is unset the start shows the
 * guide, which stores is_guide false and comes back here. With the app lock on, the lock screen
 * opens over it, as the launcher's lock ("open_source_launcher"). The mini player bar follows
 * MusicService through MediaConnector.
 */
public class MainActivity extends AppCompatActivity {

    private MainDrawerBinding binding;
    private MediaConnector connector;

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
        binding = MainDrawerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        connector = new MediaConnector(this, new MediaConnector.ConnectionCallback() {
            @Override
            public void onFailed() {
            }

            @Override
            public void onSuspended() {
            }

            @Override
            public void onControllerReady(MediaControllerCompat controller) {
                binding.playControlBar.setMediaController(controller);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (connector != null) connector.connect();
    }

    @Override
    protected void onStop() {
        if (connector != null) {
            binding.playControlBar.releaseSeekBar();
            connector.disconnect();
        }
        super.onStop();
    }
}
