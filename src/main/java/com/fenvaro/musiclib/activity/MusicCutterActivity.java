/*
 * Opens MusicListFragment on the audio folder that holds MusicStorage.storagePath, titled with the
 * crop label, and closes itself once that list reports it is hidden. onCreate first styles the
 * status bar to match the night mode. It then shows either the app's background image under a
 * translucent cover or a plain dialog colour.
 */
package com.fenvaro.musiclib.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentTransaction;

import app.media.cutter.storage.MusicStorage;
import app.resources.AppSettings;
import app.media.library.R;
import app.music.StatusBarStyle;
import app.artists.MusicListFragment;

/***
 * 裁切音乐界面
 */
@Deprecated
public class MusicCutterActivity extends AppCompatActivity implements MusicListFragment.HiddenListener {

    private ImageView backgroundView, coverView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_cutter);
        // Only an explicit night or day mode restyles the status bar; any other default mode
        // leaves it unchanged.
        if (AppCompatDelegate.MODE_NIGHT_YES == AppCompatDelegate.getDefaultNightMode()) {
            StatusBarStyle.instance.applyStyle(this, true);
        } else if (AppCompatDelegate.MODE_NIGHT_NO == AppCompatDelegate.getDefaultNightMode()) {
            StatusBarStyle.instance.applyStyle(this, false);
        }

        backgroundView = findViewById(R.id.iv_setting_bg);
        coverView = findViewById(R.id.iv_setting_cover);
        AppSettings app = AppSettings.getInstance();
        if (app.useBackgroundImage) {
            backgroundView.setVisibility(View.VISIBLE);
            coverView.setVisibility(View.VISIBLE);
            app.applyBackgroundView(backgroundView);
            coverView.setAlpha(app.coverAlpha);
        } else {
            // Without a background image the cover view is left in its layout state and only the
            // background gets a solid colour.
            backgroundView.setBackgroundColor(getResources().getColor(R.color.library_dialog_bg));
        }
        MusicListFragment menuFragment = new MusicListFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        Bundle args = new Bundle();
        args.putString("musicType", "folder_music");
        args.putLong("libraryPlayId", 1);
        String path = MusicStorage.storagePath;
        // Cuts the path at its last slash to pass the parent folder, so /a/b/c becomes /a/b; the
        // path must contain a slash for substring to succeed.
        args.putString("libraryFolderPath", path.substring(0, path.lastIndexOf("/")));
        args.putString("libraryName", MusicCutterActivity.this.getResources().getString(R.string.music_crop));
        args.putInt("isExemptFiltering", 1);
        // The listener is set before the fragment is shown so that onHidden can close this
        // activity when the list goes away.
        menuFragment.setHiddenListener(this);
        menuFragment.setArguments(args);
        menuFragment.show(ft, "DetailFragmentDialog");
    }

    @Override
    public void onHidden() {
        this.finish();
        overridePendingTransition(R.anim.fragment_right_in, R.anim.fragment_none);
    }

}
