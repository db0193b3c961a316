package audioplayer.musicplayer.bassboost.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's main screen. AppSettings.getMainActivityClass() names it for the notification,
 * the floating player and the widgets.
 */
public class MainActivity extends AppCompatActivity {
}
