package com.fenvaro.musiclib.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the music library's screens (lock screen, song filter): an AppCompat activity, so the
 * screens get the support action bar and the app's AppCompat theme.
 */
public class BaseActivity extends AppCompatActivity {
}
