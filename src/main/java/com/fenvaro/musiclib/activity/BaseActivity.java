package com.fenvaro.musiclib.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the music library's own screens (song filter, filter detail, cover search, lock
 * screen); each sets up its own window and views.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
